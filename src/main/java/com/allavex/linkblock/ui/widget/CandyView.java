package com.allavex.linkblock.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * One cell of PanelLayout. The candy picture is its background (set by CandyViewFactory); type is
 * the candy kind (-1 while removed), xIndex/yIndex the cell it was first placed in.
 */
public class CandyView extends View {

    private int type;
    private int xIndex;
    private int yIndex;

    public CandyView(Context context) {
        super(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setxIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    public void setyIndex(int yIndex) {
        this.yIndex = yIndex;
    }
}
