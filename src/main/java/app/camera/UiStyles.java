/*
 * Static helpers that give the camera screens a shared dark look with a yellow accent: button
 * styling, logo insertion, rounded viewfinder cards and system bar colours. Every size goes
 * through dp, which scales density-independent values by the view's display density, so elements
 * keep the same physical size on different screens. The class is abstract and holds only statics,
 * so it is never instantiated.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class UiStyles {
	/**
	 * Used for both the status bar and the navigation bar in setStatusBarStyle.
	 */
	public static final int DARK_BACKGROUND = Color.rgb(15, 16, 19);
	public static final int ACCENT_COLOR = Color.rgb(255, 198, 41);

	/**
	 * Primary buttons get a filled accent background with black text. Secondary ones get a
	 * transparent fill, a 1 dp grey stroke and white text. The tint list is cleared so the theme's
	 * tint does not recolour the custom GradientDrawable.
	 */
	public static void styleButton(Button button, boolean primary) {
		button.setAllCaps(false);
		button.setTextSize(16f);
		button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		button.setMinHeight(dp(button, 48));
		button.setBackgroundTintList(null);
		GradientDrawable background = new GradientDrawable();
		background.setColor(primary ? ACCENT_COLOR : Color.TRANSPARENT);
		background.setCornerRadius(dp(button, 13));
		if (!primary) {
			background.setStroke(dp(button, 1), Color.rgb(82, 84, 90));
		}
		button.setBackground(background);
		button.setTextColor(primary ? Color.BLACK : Color.WHITE);
		// Replaces any existing layout params with LinearLayout params, so the button is expected
		// to sit in a LinearLayout, at full width, 50 dp tall and with a 10 dp gap above.
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						dp(button, 50));
		params.topMargin = dp(button, 10);
		button.setLayoutParams(params);
		// Alpha reflects the enabled state only when styling runs, so enabling the button later
		// keeps the 0.65 alpha until styleButton is called again.
		button.setAlpha(button.isEnabled() ? 1f : 0.65f);
	}

	/**
	 * The cast truncates toward zero. Example: 13 dp at density 2.75 is 35.75, returned as 35
	 * pixels.
	 */
	public static int dp(View view, int value) {
		Intrinsics.checkNotNullParameter(view, "view");
		return (int) (value * view.getResources().getDisplayMetrics().density);
	}

	/**
	 * Inserts the brand logo at the top of a content column.
	 */
	public static void addLogo(Activity activity, LinearLayout content) {
		ImageView logo = new ImageView(activity);
		logo.setImageResource(2131165290);
		logo.setContentDescription("Brightquote");
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						dp(content, 64));
		params.bottomMargin = dp(content, 12);
		content.addView(logo, params);
	}

	/**
	 * Gives a camera viewfinder card a black, rounded and clipped background.
	 */
	public static void applyCardStyle(FrameLayout card) {
		GradientDrawable mask = new GradientDrawable();
		mask.setColor(Color.BLACK);
		mask.setCornerRadius(dp(card, 18));
		card.setBackground(mask);
		card.setClipToOutline(true);
	}

	public static void setStatusBarStyle(Activity activity) {
		activity.getWindow().setStatusBarColor(DARK_BACKGROUND);
		activity.getWindow().setNavigationBarColor(DARK_BACKGROUND);
		// Passing 0 clears every system UI flag, including a light-status-bar flag, so the bar
		// icons draw in their default light form over the dark bars.
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
	}
}
