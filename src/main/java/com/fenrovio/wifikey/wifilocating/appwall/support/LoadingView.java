/*
 * A vertically stacked, centred loading indicator with an optional caption on top and an animated
 * frame image below. The constructor reads the custom attributes, builds both child views and
 * defers starting the animation. setVisibility and dismiss then start and stop that same
 * AnimationDrawable.
 */
package com.fenrovio.wifikey.wifilocating.appwall.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.connect.R;
import com.elbebex.core.AppCore;

import java.util.Random;

public class LoadingView extends LinearLayout
{

	private ImageView mImageView;
	private TextView mTextView;

    public LoadingView(Context context)
    {
        this(context, null);
    }

	public LoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		// read attributes
		String text = null;
		int textSize = 15;
		ColorStateList textColor = null;
		boolean textVisible = true;

		// The typed array is recycled in finally, so it is released even if a read throws.
		TypedArray appearance = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
		try
		{
			textVisible = appearance.getBoolean(R.styleable.LoadingView_lv_text_visible, true);

			if (textVisible)
			{
				// The caption source is chosen in order: a string resource reference, then a
				// literal string value, then a random hint from the array.
				int resid = appearance.getResourceId(R.styleable.LoadingView_lv_text, 0);

				if (resid > 0)
				{
					text = appearance.getResources().getString(resid);
				}
				else if (appearance.hasValue(R.styleable.LoadingView_lv_text))
				{
					text = appearance.getString(R.styleable.LoadingView_lv_text);
				}
				else
				{
					text = LoadingViewHelper.randomText();
				}

				textColor = appearance.getColorStateList(R.styleable.LoadingView_lv_text_color);
				textSize = appearance.getDimensionPixelSize(R.styleable.LoadingView_lv_text_size, 15);
			}
		}
		finally
		{
			appearance.recycle();
		}

		// When the caption is hidden no TextView is created and mTextView stays null.
		if (textVisible)
		{
			mTextView = new TextView(context);
			mTextView.setText(text);
			mTextView.setTextSize(textSize);
			mTextView.setTextColor(textColor == null ? ColorStateList.valueOf(0x88888888) : textColor);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not scaled for screen density.
			int margin = 80;
			p.leftMargin = margin;
			p.rightMargin = margin;
			p.bottomMargin = margin;
			addView(mTextView, p);
		}

		mImageView = new ImageView(context);
		mImageView.setImageResource(R.drawable.loading_view_anim);
		// The cast requires the image resource to inflate to an AnimationDrawable; otherwise
		// construction throws ClassCastException.
		mAnimationDrawable = (AnimationDrawable) mImageView.getDrawable();
		addView(mImageView);

		// start animation
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// The animation is started from a posted runnable rather than directly in the
				// constructor, so it runs later on the view's message queue.
				mAnimationDrawable.start();
			}
		});
	}
	
	
	AnimationDrawable mAnimationDrawable;

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// INVISIBLE leaves the animation in whatever state it had; only GONE stops it and VISIBLE
		// starts it.
		if(visibility == View.GONE) {
			mAnimationDrawable.stop();
		} else if(visibility == View.VISIBLE) {
			mAnimationDrawable.start();
		}
	}
	
	/**
	 * This stops the frames without changing visibility, so a later setVisibility(VISIBLE)
	 * restarts them.
	 */
	public void dismiss(){
		mAnimationDrawable.stop();
		mImageView.clearAnimation();
	}
	

	static class LoadingViewHelper
	{
		/**
		 * The array is loaded once, when the helper class is first used, so AppCore and its
		 * resources must be available at that moment.
		 */
		private final static String[] sTextList = AppCore.getInstance().getResources().getStringArray(R.array.loading_view_hint_text);
		public static String randomText()
		{
			int len = sTextList.length;
			// An empty array yields an empty caption instead of calling nextInt(0).
			if (len == 0)
				return "";
			return sTextList[new Random().nextInt(len)];
		}
	}
}
