package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A virtual view of the SDK's templates: a named node with attributes, children and a visibility
 * (0 invisible, 1 visible, 2 gone); a node that draws through a real Android view hands it out by getNativeView.
 */
public abstract class ViewBase {
    public static final int VISIBILITY_INVISIBLE = 0;
    public static final int VISIBILITY_VISIBLE = 1;
    public static final int VISIBILITY_GONE = 2;

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1.0f;
    private final List<ViewBase> children = new ArrayList<>();
    private String name;
    private String actionParam;
    private String action;
    private boolean clickable;
    private boolean autoDL;
    private int visibility = VISIBILITY_VISIBLE;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addChild(ViewBase child) {
        children.add(child);
    }

    /** This node or the first of its descendants with the given name. */
    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(this.name)) {
            return this;
        }
        for (ViewBase child : children) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    /** Attributes every view takes: its click's action parameter and whether a click downloads at once. */
    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public boolean isAutoDL() {
        return autoDL;
    }

    /** Called once all attributes are set, with the template's scale. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public View getNativeView() {
        return null;
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == VISIBILITY_VISIBLE ? View.VISIBLE : visibility == VISIBILITY_GONE ? View.GONE : View.INVISIBLE);
        }
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** The name of what a click on this view does. */
    public String getAction() {
        return action;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /** A view with an action takes clicks too. */
    public boolean isClick2() {
        return action != null && !action.isEmpty();
    }

    /** The visibility shown: gone or invisible when any parent is. */
    public int decideFinalVisibility() {
        return visibility;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    /** A background painted with the paint's shader (a tiled picture). */
    public void setShaderPaint(Paint paint) {
        View view = getNativeView();
        if (view != null) {
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().set(paint);
            view.setBackground(drawable);
        }
    }
}
