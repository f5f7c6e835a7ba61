/*
 * Builds themed drawables and colour lists from the dealer's configured colours and applies them
 * to buttons, selectors, Lottie layers and a microphone status view. The action and text colours
 * are parsed from DealerPrefs once and cached in static fields. The helpers read them through
 * getActionColour and getTextColour, so a changed preference only shows after resetActionColour or
 * resetTextColour clears the cache. The show methods move a microphone icon and its caption
 * between getting-ready, ready, listening and disabled looks.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.graphics.ColorUtils;

import za.co.drarador.onlinetrucks.dealersonline.R;

public class StageStyles {


    /**
     * Cached parsed colours shared by the whole process; null means not yet read, or cleared by a
     * reset method.
     */
    private static Integer actionColour = null;
    private static Integer textColour = null;

    /**
     * Parses the primary colour string. When parseColor rejects it with IllegalArgumentException,
     * the accent resource is cached instead, and that fallback sticks until resetActionColour.
     */
    public static int getActionColour(Context ctx) {
        if (actionColour == null) {
            try {
                actionColour = Color.parseColor(DealerPrefs.getPrimaryColor(ctx));
            } catch (
                    IllegalArgumentException iax
            ) {
                actionColour = ctx.getResources().getColor(R.color.colorAccent);
                Log.i("FAILEDZ", "could not set action colour.");
            }
        }
        return actionColour;
    }

    public static GradientDrawable createButtonBackground(Context ctx, Resources r) {
        int corner = r.getDimensionPixelSize(R.dimen.corner);
        int activeButtonPrimary = getActionColour(ctx);
        // The second gradient stop is derived from the action colour via ColorUtils.blendARGB with
        // 0.3f. The gradient runs bottom to top.
        int activeButtonSecondary = ColorUtils.blendARGB(activeButtonPrimary, Color.WHITE, 0.3f);
        // For example, an opaque black action colour gives a second stop of about 0xFF4C4C4C, each
        // channel moved 30% of the way towards 255.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                activeButtonPrimary, activeButtonSecondary
        });
        g.setShape(GradientDrawable.RECTANGLE);
        g.setCornerRadius(corner);
        return g;
    }

    /**
     * Same caching as getActionColour, but for the secondary colour, falling back to the
     * textDefault resource.
     */
    public static int getTextColour(Context ctx) {
        if (textColour == null) {
            try {
                textColour = Color.parseColor(DealerPrefs.getSecondaryColor(ctx));
            } catch (IllegalArgumentException iax) {
                textColour = ctx.getResources().getColor(R.color.textDefault);
            }
        }
        return textColour;
    }

    // Text color states
    public static ColorStateList createTextColorList(Context ctx) {
        // Same text color for all states
        int[][] states = new int[][]{
                new int[]{} // default
        };

        int[] colors = new int[]{
                getTextColour(ctx),
        };

        return new ColorStateList(states, colors);
    }

    /**
     * StateListDrawable uses the first state set that matches, so checked-and-enabled must come
     * before checked-and-disabled, and the unchecked entry covers every remaining state. A
     * checked, enabled item is filled with the action colour, a checked, disabled item with gray,
     * and an unchecked item is transparent with a dark grey outline.
     */
    public static StateListDrawable createSelectorDrawable(Context ctx) {
        int corner = ctx.getResources().getDimensionPixelSize(R.dimen.corner);
        int selectorStroke = ctx.getResources().getDimensionPixelSize(R.dimen.selector_stroke);

        GradientDrawable checkedEnabled = new GradientDrawable();
        checkedEnabled.setShape(GradientDrawable.RECTANGLE);
        checkedEnabled.setCornerRadius(corner);
        checkedEnabled.setStroke(selectorStroke, ctx.getResources().getColor(R.color.textDefault));
        checkedEnabled.setColor(StageStyles.getActionColour(ctx));

        GradientDrawable checkedDisabled = new GradientDrawable();
        checkedDisabled.setShape(GradientDrawable.RECTANGLE);
        checkedDisabled.setCornerRadius(corner);
        checkedDisabled.setStroke(selectorStroke, ctx.getResources().getColor(R.color.colorDarkGrey));
        checkedDisabled.setColor(Color.GRAY);

        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setShape(GradientDrawable.RECTANGLE);
        unchecked.setCornerRadius(corner);
        unchecked.setStroke(selectorStroke, ctx.getResources().getColor(R.color.colorDarkGrey));
        unchecked.setColor(Color.TRANSPARENT);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, checkedEnabled);
        bg.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled}, checkedDisabled);
        bg.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        return bg;
    }

    /**
     * ColorStateList also takes the first match. Checked text uses the secondary colour, and the
     * empty state set placed last matches anything, so it acts as the fallback.
     */
    public static ColorStateList createTextColorStates(Context ctx) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                getTextColour(ctx),                       // checked
                ctx.getResources().getColor(R.color.textDefault), // unchecked
                ctx.getResources().getColor(R.color.textDefault)  // default fallback
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Same rounded bottom-to-top gradient shape as the active button, but built from fixed grey
     * resources, so the dealer colours have no effect.
     */
    public static GradientDrawable createDisabledBackground(Resources r) {
        int corner = r.getDimensionPixelSize(R.dimen.corner);
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                r.getColor(R.color.colorDarkGrey), r.getColor(R.color.disabled)
        });
        g.setShape(GradientDrawable.RECTANGLE);
        g.setCornerRadius(corner);
        return g;
    }

    public static void applyManchaOutline(Context ctx, LottieAnimationView animationView) {
        int activeButtonPrimary = getActionColour(ctx);
        // Blending halfway to white lightens the outline; opaque black, for example, becomes mid
        // grey around 0xFF7F7F7F.
        int activeButtonSecondary = ColorUtils.blendARGB(activeButtonPrimary, Color.WHITE, 0.5f);
        UiHelper.setAnimationColor(animationView, "mancha Outlines 2", activeButtonSecondary);
    }

    /**
     * Tints four named animation layers with the unblended action colour. The cache makes the
     * repeated getActionColour calls cheap after the first.
     */
    public static void applyCubeOutlines(Context ctx, LottieAnimationView animationView) {
        UiHelper.setAnimationColor(animationView, "cube 2 Outlines", StageStyles.getActionColour(ctx));
        UiHelper.setAnimationColor(animationView, "cube 3 Outlines", StageStyles.getActionColour(ctx));
        UiHelper.setAnimationColor(animationView, "cube 4 Outlines", StageStyles.getActionColour(ctx));
        UiHelper.setAnimationColor(animationView, "Layer 5 Outlines", StageStyles.getActionColour(ctx));
    }

    public static void resetActionColour() {
        actionColour = null;
    }

    public static void resetTextColour() {
        textColour = null;
    }

    /**
     * Only the caption changes; any mic tint from an earlier call stays.
     */
    public static void showListening(TextView listenCaps) {
        listenCaps.setVisibility(View.VISIBLE);
        listenCaps.setText(R.string.listening_load);
    }

    public static void showGettingReady(Context ctx, ImageView mic, TextView listenCaps) {
        listenCaps.setVisibility(View.VISIBLE);
        listenCaps.setText(R.string.getting_ready);
        mic.setColorFilter(androidx.core.content.ContextCompat.getColor(ctx, R.color.red), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Restores full opacity after showDisabled dims the icon. Silent mode tints green with the
     * listening caption; otherwise the icon takes the action colour and the caption reads ready.
     */
    public static void showReady(Context ctx, ImageView mic, TextView listenCaps, boolean silentMode) {
        listenCaps.setVisibility(View.VISIBLE);
        listenCaps.setText(silentMode ? R.string.listening : R.string.ready);
        mic.setAlpha(1f);
        mic.setColorFilter(silentMode ? androidx.core.content.ContextCompat.getColor(ctx, R.color.green) : StageStyles.getActionColour(ctx), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Hides the caption but still sets its colours, so they apply if a later call makes it
     * visible. The icon is made half transparent and tinted with the action colour.
     */
    public static void showDisabled(Context ctx, ImageView mic, TextView listenCaps) {
        listenCaps.setVisibility(View.GONE);
        listenCaps.setBackgroundColor(StageStyles.getActionColour(ctx));
        listenCaps.setTextColor(StageStyles.getTextColour(ctx));
        mic.setAlpha(0.5f);
        mic.setColorFilter(StageStyles.getActionColour(ctx), PorterDuff.Mode.MULTIPLY);
    }
}
