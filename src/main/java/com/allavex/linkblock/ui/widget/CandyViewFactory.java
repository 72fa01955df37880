/*
 * Builds CandyView instances with a random type from 0 to TYPE_MAX - 1 and the background drawable
 * for that type. getDrawableByType is static and reads resources through ApplicationContext, so it
 * can map a type to its drawable without a factory instance.
 */
package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.allavex.linkblock.R;
import com.allavex.linkblock.ui.base.ApplicationContext;

import java.util.Random;

/**
 * Desc:糖果factory
 */

public class CandyViewFactory {
    /**
     * Used only as the context for each new CandyView.
     */
    private Context mContext;

    public CandyViewFactory(Context context){
        this.mContext = context;
    }

    /**
     * Must equal the number of typed cases in getDrawableByType; raising it without adding a case
     * would give the new types a transparent background.
     */
    public static final int TYPE_MAX = 5;

    /**
     * nextInt(TYPE_MAX) gives one of the five candies of the drawable table, types 0 to 4.
     */
    public CandyView create(){
        // A new Random is made on each call.
        Random r = new Random();
        int type = r.nextInt(TYPE_MAX);
        CandyView candyView = new CandyView(mContext);
        candyView.setBackgroundDrawable(getDrawableByType(type));
        candyView.setType(type);
        return candyView;
    }

    public static Drawable getDrawableByType(int type) {
        // Resources come from the application-wide context, not from mContext.
        Resources resources = ApplicationContext.getContext().getResources();
        Drawable drawable = null;
        switch (type){
            case 0:
                drawable = resources.getDrawable(R.mipmap.red);
                break;
            case 1:
                drawable = resources.getDrawable(R.mipmap.blue);
                break;
            case 2:
                drawable = resources.getDrawable(R.mipmap.brown);
                break;
            case 3:
                drawable = resources.getDrawable(R.mipmap.yellow);
                break;
            case 4:
                drawable = resources.getDrawable(R.mipmap.purple);
                break;
            // Any type outside 0 to 4, for example 5 or -1, gets the transparent colour.
            default:
                drawable = resources.getDrawable(R.color.transparent);
                break;
        }
        return drawable;
    }
}
