package com.allavex.linkblock;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allavex.linkblock.common.AES.Aes;
import com.allavex.linkblock.common.constant.DirConstants;
import com.allavex.linkblock.common.db.model.LoanJs;
import com.allavex.linkblock.common.db.model.factory.LoanJsFactory;
import com.allavex.linkblock.common.db.service.LoanJsService;
import com.allavex.linkblock.common.helper.JsonCacheHelper;
import com.allavex.linkblock.common.helper.LoanJsHelper;
import com.allavex.linkblock.common.nativelib.NativeHelper;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.ui.activity.SecondMainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parts of the app's own code that no screen calls but that callers use directly: the loan-form
 * database, the encrypted cache files, the on-screen log of BaseLogActivity and NativeHelper.
 */
public class PartsTest extends AppTest {

    /**
     * LoanJsService over LoanJsDao, BaseDao and DbHelper with LoanJsFactory's objects. The first
     * insertOrUpdateLoanJs takes LoanJsDao.insert, which writes only the table's columns (there is
     * no userId column).
     */
    @Test
    public void loanFormsAreStoredAndReadBackThroughLoanJsService() {
        LoanJsService service = LoanJsService.getInstance();
        String url = "https://loan.example/" + System.nanoTime();
        LoanJs form = LoanJsFactory.getInstance().createLoanJs(url, "fill('name');");

        assertFalse(service.isExist("paipaidai_all", url, 1));
        assertTrue("insert", service.insertOrUpdateLoanJs(form));
        assertTrue(service.isExist("paipaidai_all", url, 1));
        assertFalse("another version is another row", service.isExist("paipaidai_all", url, 2));
        LoanJs stored = service.query(form);
        assertEquals("fill('name');", stored.getFormControlConfigList());
        assertEquals("abc", stored.getSubmitControlConfig());
        assertEquals(form.getCreatedTime(), stored.getCreatedTime());

        // The same key again updates the row in place.
        LoanJs newer = LoanJsFactory.getInstance().createLoanJs(url, "fill('phone');");
        service.insertLoanJsList(Arrays.asList(newer,
                LoanJsFactory.getInstance().createLoanJs(url + "/second", "fill('card');")));
        assertEquals("fill('phone');", service.query(form).getFormControlConfigList());
        assertEquals("fill('card');", service.query(
                LoanJsFactory.getInstance().createLoanJs(url + "/second", "")).getFormControlConfigList());
        assertNull(service.query(LoanJsFactory.getInstance().createLoanJs(url + "/none", "")));
    }

    /** LoanJsHelper builds its page script from the fill-data parser that JsonCacheHelper cached. */
    @Test
    public void executeJsAppendsTheCachedFillParser() {
        JsonCacheHelper.cacheFillDataJsParser("function excutePageJS(k) {\n  fill(k);\n}");
        assertEquals("javascript:excutePageJS('loan');function excutePageJS(k) {\n  fill(k);\n}",
                LoanJsHelper.buildExecuteJs("'loan'"));
    }

    /**
     * The cache files live under DirConstants' hidden directory, encrypted with Aes; each read call
     * reads its own file, a second write replaces the first and a missing file reads as "".
     */
    @Test
    public void cacheFilesAreEncryptedUnderTheHiddenDirAndReadBack() throws Exception {
        JsonCacheHelper.cacheInfo("{\"projects\":[1]}", "cacheTest.json");
        File file = new File(DirConstants.APP_HIDE_DIR_PATH + "cacheTest.json");
        String onDisk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(onDisk.contains("projects"));
        assertEquals("{\"projects\":[1]}", Aes.decrypt(onDisk));
        assertEquals("{\"projects\":[1]}", JsonCacheHelper.readCacheInfo("cacheTest.json"));

        JsonCacheHelper.cacheInfo("{\"projects\":[2]}", "cacheTest.json");
        assertEquals("{\"projects\":[2]}", JsonCacheHelper.readCacheInfo("cacheTest.json"));

        JsonCacheHelper.cacheFillDataJsParser("fill");
        JsonCacheHelper.cacheSubmitDataJsParser("submit");
        JsonCacheHelper.cacheRecommendBankList("[\"bank\"]");
        assertEquals("fill", JsonCacheHelper.readCacheFillDataJsParser());
        assertEquals("submit", JsonCacheHelper.readCacheSubmitDataJsParser());
        assertEquals("[\"bank\"]", JsonCacheHelper.readCacheRecommendBankList());

        assertEquals("", JsonCacheHelper.readCacheInfo("neverWritten.json"));
    }

    /**
     * Lines that DebugUtil.error sends to a BaseLogActivity (here the developer menu, the app's
     * second launcher entry) show in its log panel in the error colour; the filter field keeps the
     * lines that contain its text, ignoring case, and an empty filter shows all again.
     */
    @Test
    public void errorLinesShowInTheLogPanelAndTheFilterNarrowsThem() throws Exception {
        SecondMainActivity menu = start(SecondMainActivity.class);
        DebugUtil.error(menu, "PartsTest", "alpha request failed");
        DebugUtil.error(menu, "PartsTest", "beta timed out");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.log_ll).getVisibility());
        List<TextView> rows = logRows(menu);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getText().toString().endsWith(">> alpha request failed"));
        assertTrue(rows.get(1).getText().toString().endsWith(">> beta timed out"));
        assertEquals(menu.getResources().getColor(R.color.red), rows.get(1).getCurrentTextColor());

        type(menu, R.id.filter_et, "BETA");
        rows = logRows(menu);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getText().toString().endsWith(">> beta timed out"));

        type(menu, R.id.filter_et, "");
        assertEquals(2, logRows(menu).size());
    }

    /** NativeHelper's static block loads native-lib; decrypt undoes encrypt, also for non-ASCII text. */
    @Test
    public void nativeHelperRunsTheNativeLibrary() {
        assertEquals(5, NativeHelper.add(2, 3));
        assertEquals("Hello from JNI", NativeHelper.stringFromJNI());
        for (String text : new String[]{"trade1234", "链块 LinkBlock ✓"}) {
            String sealed = NativeHelper.encrypt(text);
            assertNotEquals(text, sealed);
            assertEquals(text, NativeHelper.decrypt(sealed));
        }
    }

    /** The log rows on screen after the next frame. */
    private static List<TextView> logRows(SecondMainActivity menu) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        ListView list = menu.findViewById(R.id.log_lv);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(R.id.log_tv));
        }
        return rows;
    }
}
