#!/bin/sh
# Android build step for Maven (run by exec-maven-plugin in generate-sources).
# Unpacks the AARs that maven-dependency-plugin copied: their classes.jar and libs/*.jar go into
# target/classes (main) or target/test-classes (test), so javac, kotlinc and surefire all see them.
# Then Debian's aapt writes R.java for the app and every library package, and the binary
# resources (linkblock.ap_) that Robolectric reads.
set -e
out=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
res=""
pkgs=""
# unzip exits 1 for a warning (an empty classes.jar) and 11 when the META-INF exclusion matches nothing.
unpack() {
    rc=0
    unzip -qqo "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || rc=$?
    [ $rc -le 1 ] || [ $rc -eq 11 ]
}
for scope in main test; do
    classes=$out/classes
    [ "$scope" = test ] && classes=$out/test-classes
    mkdir -p "$classes"
    for aar in "$out"/aar/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=$out/aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unpack "$jar" "$classes"
        done
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res="$res -S $dir/res"
        fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
    done
done
mkdir -p "$out/generated-sources/r"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I "$framework" --extra-packages "${pkgs#:}" \
    -J "$out/generated-sources/r" -F "$out/linkblock.ap_"
