package com.allavex.linkblock.kotlin

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty

/**
 * View lookups as property delegates: the view is found by id on the first read and kept.
 * Reading before setContentView (or for a missing id) throws NullPointerException.
 */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        Lazy<Activity, V> { activity, _ -> activity.findViewById<V>(id)!! }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        Lazy<RecyclerView.ViewHolder, V> { holder, _ -> holder.itemView.findViewById<V>(id)!! }
