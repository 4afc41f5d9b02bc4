/*
 * Holds one ad's render inputs, fixed at construction: the slot it fills, the container it is
 * added to, its three texts, its picture as a bitmap or an address, and a logo view. BaseMediator
 * reads it once when it is made, then through these getters.
 */
package base.sdk.ad.render;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import base.sdk.ad.common.AdSlot;

/** What a rendered ad shows (title, description, button text, picture or its address, ad logo), in which slot and where. */
public class RenderConfig {
    public final AdSlot slot;
    public final ViewGroup container;
    private final String title;
    private final String description;
    private final String buttonText;
    private final Bitmap image;
    /**
     * BaseMediator.getImageUrl reads this field directly. It can hold an address while image is
     * null, and that picture can then be fetched through loadImage.
     */
    public final String imageUrl;
    private final View adLogoView;

    public RenderConfig(AdSlot slot, ViewGroup container, String title, String description, String buttonText,
                        Bitmap image, String imageUrl, View adLogoView) {
        this.slot = slot;
        this.container = container;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.image = image;
        this.imageUrl = imageUrl;
        this.adLogoView = adLogoView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Bitmap getImage() {
        return image;
    }

    public View getAdLogoView() {
        return adLogoView;
    }
}
