/*
 * Hosts a LottieView as the native view of a virtual-view template node, collecting animation and
 * shake settings from template attributes and turning them into an InteractiveAnimation model.
 * Calls are expected in this order: the setAttribute variants fill the fields,
 * onParseValueFinished builds the model, queues a one-time background download of the animation
 * source and creates a ShakeManager for interactive action types, and bindView then loads the
 * cached file and wires touch and shake input. Taps and swipes are filtered by action type, by the
 * LottieConfig hit rectangle and by a TouchHandler, then reported to the ClickListener. The touch
 * listener reads the click listener live, but the ShakeListener and TouchHandler capture it when
 * bindView runs, so setClickListener should come first.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.InteractiveAnimation;
import com.vivo.ad.model.DisplayParams;
import com.vivo.ad.model.LottieConfig;
import com.vivo.ad.view.LottieView;
import com.vivo.ad.view.ShakeListener;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.network.DownloadRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.component.ClickListener;
import com.vivo.mobilead.unified.base.virtualview.TouchHandler;
import com.vivo.mobilead.unified.base.vafstyle.VafStyleParser;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import obfuscation.runtime.strings.codec.impl.AdMediator;
import obfuscation.runtime.strings.codec.impl.StringDecoder3;

public class LottieAdView extends NativeViewBase {
    private LottieView        lottieView;
    private InteractiveAnimation           adModel;
    private TouchHandler      touchHandler;
    private LottieConfig      lottieConfig;
    private String            animationSource;
    /**
     * -1 until a template sets it; every isXxx check and the touch listener branch on this value,
     * which the listener compares against 1, 2, 3 and 5.
     */
    private int               actionType = -1;
    private ClickListener     clickListener;
    private ShakeManager      shakeManager;
    /**
     * Attribute-name ids resolved once in the constructor; the setAttribute overloads match
     * incoming keys against them.
     */
    private int               sourceId;
    private int               actionTypeId;
    private int               shakeDelayId;
    private int               shakeDurationId;
    private int               shakeSpeedId;
    private int               pixelRangeId;
    private int               decayId;
    private int               intensityId;
    /**
     * Defaults used when the template omits a value; onParseValueFinished copies them into
     * DisplayParams.
     */
    private long              shakeDelay = 500;
    private long              shakeDuration = 500;
    private float             shakeSpeed = 10.0F;
    private float             shakeRange = 15.0F;
    /**
     * Held in pixels: the float dp setter converts it, the rp setters convert from rp and the px
     * setter stores the value as given.
     */
    private float             pixelSize = 10.0F;
    private float             shakeIntensity = 5.0F;
    /**
     * Besides feeding the shake settings, bindView multiplies this by the scale factor to get the
     * TouchHandler slide threshold, so 5 at scale 2 gives 10.
     */
    private float             shakeDecay = 5.0F;
    private int               configId;
    private int               sizeId;
    /**
     * Makes sure the background download is queued at most once per instance, even if
     * onParseValueFinished runs again.
     */
    private boolean           scheduled;

    /**
     * Factory the virtual-view framework calls to create one node per template element.
     */
    public static class ViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache vc) {
            return new LottieAdView(c, vc);
        }
    }

    public LottieAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        lottieView = new LottieView(context.forViewConstruction());
        // Registering the LottieView as __mNative makes it the view that the base class measures
        // and lays out.
        __mNative = lottieView;
        StringLoader s = context.getStringLoader();
        this.actionTypeId = s.getStringId(AdMediator.decode(new byte[]{}, 35), false);
        this.sourceId = s.getStringId(AdMediator.decode(new byte[]{}, 184), false);
        this.shakeDelayId = s.getStringId(StringDecoder3.decode(new byte[]{}, 10), false);
        this.shakeDurationId = s.getStringId(StringDecoder3.decode(new byte[]{}, 92), false);
        this.shakeSpeedId = s.getStringId(AdMediator.decode(new byte[]{}, 237), false);
        this.pixelRangeId = s.getStringId(StringDecoder3.decode(new byte[]{}, 182), false);
        this.sizeId = s.getStringId(StringDecoder3.decode(new byte[]{}, 39), false);
        this.configId = s.getStringId(StringDecoder3.decode(new byte[]{}, 37), false);
        this.intensityId = s.getStringId(StringDecoder3.decode(new byte[]{}, 136), false);
        this.decayId = s.getStringId(StringDecoder3.decode(new byte[]{}, 199), false);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == this.actionTypeId) {
                this.actionType = value;
                result = true;
            }
            else if(key == this.shakeDelayId){
                this.shakeDelay = value;
                result = true;
            }  else if(key == this.shakeDurationId){
                this.shakeDuration = value;
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == this.shakeSpeedId) {
                this.shakeSpeed = value;
                result = true;
            }
            else if(key == this.pixelRangeId){
                this.shakeRange = value;
                result = true;
            }else if(key == this.sizeId){
                // The value is taken as dp and stored as pixels, matching the other size setters.
                this.pixelSize = Utils.dp2px(value);
                result = true;
            }else if(key == this.decayId){
                this.shakeDecay = value;
                result = true;
            } else if(key == this.intensityId){
                this.shakeIntensity = value;
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) are deferred into mViewCache. Its last argument follows
        // the setter that will get the resolved value: 0 for keys handled by the int overload, 1
        // for the float ones, and 2 for the source string.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == this.actionTypeId) {
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.actionTypeId, value, 0);
                }
            } else if (key == this.sourceId) {
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.sourceId, value, 2);
                }else {
                    // Only the source keeps a literal string. For the numeric keys, literal
                    // strings are not stored here but still report handled.
                    this.animationSource = value;
                }
            } else if(key == this.shakeDelayId){
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.shakeDelayId, value, 0);
                }
            }  else if(key == this.shakeDurationId){
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.shakeDurationId, value, 0);
                }
            } else if (key == this.shakeSpeedId) {
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.shakeSpeedId, value, 1);
                }
            } else if(key == this.pixelRangeId){
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.pixelRangeId, value, 1);
                }
            }else if(key == this.configId){
                // The style string is parsed into the hit rectangle. Returning here leaves result
                // unchanged, so the call still reports the key as unhandled.
                this.lottieConfig = this.loadLottieConfig(value);
                return result;
            }else if(key == this.intensityId){
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.intensityId, value, 1);
                }
            } else if(key == this.decayId){
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, this.decayId, value, 1);
                }
            } else {
                // Keys this view does not know fall through as unhandled.
                return result;
            }
            // Reached by every matched key except configId, whether or not the value was stored.
            result = true;
        }

        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // The rp and px overloads handle only sizeId; every other key is left to the superclass.
        boolean result = super.setRPAttribute(key, value);
        if(!result){
            if(key == this.sizeId){
                this.pixelSize = this.rp2px(value);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if(!result){
            if(key == this.sizeId){
                this.pixelSize = this.rp2px(value);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean result = super.setPXAttribute(key, value);
        if(!result){
            if(key == this.sizeId){
                this.pixelSize = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        final InteractiveAnimation adModel = new InteractiveAnimation();
        adModel.setActionType(this.actionType);
        adModel.setSource(animationSource);

        if (lottieConfig != null) {
            // mScaleFactor is applied to the LottieConfig rectangle in place before it is attached
            // to the model.
            lottieConfig.scale(mScaleFactor);
            adModel.setLottieConfig(lottieConfig);
        }

        // DisplayParams takes a snapshot of the shake fields; later ShakeManager settings are read
        // back from it.
        final DisplayParams params = new DisplayParams();
        params.setScaleFactor(mScaleFactor);
        params.setShakeRange(shakeRange);
        params.setShakeDelay(shakeDelay);
        params.setShakeSpeed(shakeSpeed);
        params.setShakeDuration(shakeDuration);
        params.setPixelSize(pixelSize);
        params.setIntensity(shakeIntensity);
        params.setDecay(shakeDecay);
        adModel.setDisplayParams(params);
        this.adModel = adModel;
        if(!scheduled){
            scheduled = true;
            // Download the animation in the background unless it is already cached
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reads adModel through the static accessor when the task runs, so it uses
                    // whichever model is current at that time.
                    InteractiveAnimation adInfo = getAdModel(LottieAdView.this);
                    if(adInfo == null){
                        return;
                    }
                    String url = adInfo.getSource();
                    // Downloads only when there is a non-empty source that DiskCache does not
                    // already hold as a temp file.
                    boolean download = adInfo != null && !TextUtils.isEmpty(url) && !DiskCache.getInstance().containsTemp(url);
                    if(download){
                        DownloadRequest request = new DownloadRequest(url, null);
                        HttpRequestTask task = new HttpRequestTask(request);
                        // A failed request is ignored; bindView still loads from the temp path
                        // later.
                        try {
                            task.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });

        }
        lottieView.setType(adModel.getType());
        // Only interactive action types get a ShakeManager, so startShake and stopShake do nothing
        // for the others.
        if(this.isInteractive()){
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setPixelSize(params.getPixelSize());
            shakeManager.setIntensity(params.getIntensity());
            shakeManager.setShakeSpeed(params.getShakeSpeed());
            shakeManager.setShakeDelay(params.getShakeDelay());
            shakeManager.setShakeDuration(params.getShakeDuration());
            shakeManager.setShakeRange(params.getShakeRange());
            lottieView.setShakeManager(shakeManager);
        }


    }

    /**
     * Parses a rectangle style string into a LottieConfig, which the tap path uses as its hit
     * area.
     */
    private LottieConfig loadLottieConfig(String vfs){
        return VafStyleParser.parseRect(mContext,vfs);
    }

    public boolean isInteractive(){
        return InteractiveAnimation.isInteractiveType(this.actionType);
    }

    public boolean isTouchEnabled(){
        return InteractiveAnimation.isTouchType(this.actionType);
    }

    public boolean isSwipeable(){
        return InteractiveAnimation.isSwipeType(this.actionType);
    }

    /**
     * Does nothing when adInfo is null. Any exception hides both this view and base, and adInfo is
     * then not marked rendered.
     */
    public void bindView(final AdInfo adInfo, final ViewBase base) {
        if(adInfo == null)return;
        try {
            // Loads from the DiskCache temp path of the source and also passes the source itself,
            // matching the prefetch in onParseValueFinished.
            lottieView.loadAnimation(DiskCache.getInstance().getTempPath(mContext.forViewConstruction(), animationSource), animationSource);
            InteractiveAnimation infod = adModel;
            // Loops unless the model type is 7; with no model it loops as well.
            if(infod == null || infod.getType() != 7){
                lottieView.loop(true);
            }else {
                lottieView.loop(false);
            }

            // The listener is built only when onParseValueFinished created a ShakeManager, and it
            // captures the clickListener set at this point.
            if(shakeManager != null){
                shakeManager.setShakeListener(new ShakeListener(mContext.forViewConstruction(),shakeManager, lottieView,null,this, clickListener,false));
            }
            TextDelegate delegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(delegate);
            delegate.setCacheText(true);
            // Tracks a gesture from DOWN to UP. Movement of 24px or less is treated as a tap and
            // more as a swipe; events that are not rejected are consumed.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                private float downX, downY;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Action type 5 returns false for every event, leaving touches to other
                    // handlers.
                    if(getActionTypeOf(LottieAdView.this) == 5){
                        return false;
                    }
                    // Action type 3 handles touches only when the ad's touch mode is 2.
                    if(getActionTypeOf(LottieAdView.this) == 3 && adInfo.getTouchMode() != 2){
                        return false;
                    }
                    // A new gesture resets the TouchHandler so its distance covers only this
                    // gesture's points.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchHandler(LottieAdView.this) != null) {
                            getTouchHandler(LottieAdView.this).reset();
                            getTouchHandler(LottieAdView.this).addPoint(new Pair<>(downX, downY));
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        if (getTouchHandler(LottieAdView.this) != null) {
                            getTouchHandler(LottieAdView.this).addPoint(new Pair<>(rawX, rawY));
                        }

                        // A movement beyond 24px counts as a swipe, otherwise as a click
                        double distance = Math.sqrt(Math.pow(rawX - downX, 2) + Math.pow(rawY - downY, 2));
                        // For example, DOWN at (100,100) and UP at (115,120) give sqrt(225+400) =
                        // 25, which is over 24 and takes the swipe path.
                        if (distance > 24) {

                            // Swipe distance on a non-swipe type is consumed without any click.
                            if(!InteractiveAnimation.isSwipeType(getActionTypeOf(LottieAdView.this))){
                                return true;
                            }
                            if (getTouchHandler(LottieAdView.this) != null) {
                                double touchValue = getTouchHandler(LottieAdView.this).getDistance();

                                // If the TouchHandler rejects the slide, no click fires and the
                                // event is consumed at the end.
                                if (getTouchHandler(LottieAdView.this).isValidSlide(touchValue)) {
                                    // Action types 1 and 2 report orientation 1 and all other
                                    // swipe types report -1.
                                    int orientation = getActionTypeOf(LottieAdView.this) == 1 || getActionTypeOf(LottieAdView.this) == 2 ? 1 : -1;
                                    if(getClickListener(LottieAdView.this) != null) {
                                        getClickListener(LottieAdView.this).onGestureClick(LottieAdView.this, isAutoDL(), VafStyleParser.getActionValue(LottieAdView.this), orientation, touchValue, (int)event.getRawX(), (int)event.getRawY(), (int)event.getX(), (int)event.getY());
                                    }
                                    return true;
                                }
                            }
                        }else{
                            // Taps on non-touch types are consumed without any click.
                            if(!InteractiveAnimation.isTouchType(getActionTypeOf(LottieAdView.this))){
                                return true;
                            }

                            if(getLottieConfig(LottieAdView.this) != null){
                                float x = event.getX();
                                float y = event.getY();
                                // The tap must fall inside the LottieConfig rectangle and the
                                // measured bounds. With top 50 and height 100, y values of 40 or
                                // 160 are rejected.
                                if(y < getLottieConfig(LottieAdView.this).getTop()
                                        || y > getComMeasuredHeight()
                                        ||y > (getLottieConfig(LottieAdView.this).getHeight() + getLottieConfig(LottieAdView.this).getTop())
                                        || x < getLottieConfig(LottieAdView.this).getLeft()
                                        || x > getComMeasuredWidth()
                                        || x > (getLottieConfig(LottieAdView.this).getWidth() + getLottieConfig(LottieAdView.this).getLeft())){
                                    return true;
                                }
                            }

                            if(getClickListener(LottieAdView.this) != null) {
                                getClickListener(LottieAdView.this).onViewClick(LottieAdView.this, isAutoDL(), VafStyleParser.getActionValue(LottieAdView.this), (int)event.getRawX(), (int)event.getRawY(),(int)event.getX(), (int)event.getY());
                            }
                            return true;
                        }
                    } else {
                        // MOVE points accumulate in the TouchHandler so getDistance covers the
                        // whole path.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            if (getTouchHandler(LottieAdView.this) != null) {
                                getTouchHandler(LottieAdView.this).addPoint(new Pair<>(rawX, rawY));
                            }
                        }
                    }
                    // Every other event, and a rejected swipe, is consumed here.
                    return true;
                }
            });

            // For swipe types, the TouchHandler listens on base's native view, not on the
            // LottieView, and is kept so the LottieView listener can reuse it.
            if (isSwipeable()) {
                if(base != null) {
                    View touchView = base.getNativeView();
                    TouchHandler tch = new TouchHandler(this, touchView, adInfo);
                    tch.setAutoDownload(isAutoDL());
                    tch.setActionValue(VafStyleParser.getActionValue(this));
                    tch.setActionType(actionType);
                    if(infod != null){
                        DisplayParams params = infod.getDisplayParams();
                        if(params != null){
                            tch.setSlideThreshold(params.getDecay() * mScaleFactor);
                        }
                    }
                    if (touchView != null) {
                        touchView.setOnTouchListener(tch);
                    }

                    tch.setClickListener(clickListener);
                    touchHandler = tch;
                }else{
                    // With no base to swipe on, this view gets the same visibility value the
                    // failure path uses.
                    setVisibility(2);
                }
            }
            // base serves only as the swipe surface, so non-swipe types hide it.
            if(!isSwipeable() && base != null){
                base.setVisibility(2);
            }
            // Set only after every step above finished without an exception.
            adInfo.setRendered(true);
        }catch (Exception e){
            if(base != null){
                base.setVisibility(2);
            }
            this.setVisibility(2);
        }
    }

    /**
     * Static accessors through which the anonymous listener and task read this instance's current
     * fields.
     */
    public static InteractiveAnimation getAdModel(LottieAdView lottieAdView) {
        return lottieAdView.adModel;
    }

    public static TouchHandler getTouchHandler(LottieAdView lottieAdView) {
        return lottieAdView.touchHandler;
    }

    public static int getActionTypeOf(LottieAdView lottieAdView) {
        return lottieAdView.getActionType();
    }

    public static ClickListener getClickListener(LottieAdView lottieAdView) {
        return lottieAdView.clickListener;
    }

    public static LottieConfig getLottieConfig(LottieAdView lottieAdView) {
        return lottieAdView.lottieConfig;
    }


    public void setClickListener(ClickListener listener){
        this.clickListener = listener;
    }

    private int getActionType(){
        return this.actionType;
    }

    /**
     * Returns the TouchHandler's gesture distance, or 0 when bindView set no handler because the
     * type is not swipeable or base was null.
     */
    public double getTouchValue(){
        if(touchHandler != null){
            return touchHandler.getDistance();
        }
        return 0;
    }

    public String getAnimationSource(){
        return this.animationSource;
    }

    /**
     * Always returns 0, whether or not a ShakeManager exists.
     */
    public int startShake(){
        if(this.shakeManager != null){
            this.shakeManager.start();
        }
        return  0;
    }

    public int stopShake(){
        if(this.shakeManager != null){
            this.shakeManager.stop();
        }
        return  0;
    }

    /**
     * pause, resume and release pass straight through to the LottieView.
     */
    public void pause(){
        lottieView.pauseAnimation();
    }

    public void resume(){
        lottieView.resumeAnimation();
    }

    public void release(){
        lottieView.release();
    }

    /** Where the animation's last touch was (screen x, y), 0 before any. */
    public double getTriggerX() {
        return touchHandler == null ? 0 : touchHandler.getLastX();
    }

    /**
     * The TouchHandler is the one set up by bindView for swipeable types.
     */
    public double getTriggerY() {
        return touchHandler == null ? 0 : touchHandler.getLastY();
    }
}
