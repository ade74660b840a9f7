/*
 * Shows a strip of swipe text with an arrow circle at its left; dragging the circle to the right
 * pushes it along and crops the text from the left. setupWidths derives the circle's resting
 * position from the text's position and converts the fixed dp thresholds to pixels. The touch
 * listener then moves the circle by finger deltas and trims the text bitmap to follow it. Once the
 * uncovered text is no wider than minRemainingWidth, the circle and text are hidden and onUnlock
 * is called; releasing before that restores the circle's position and the full text. setColor
 * swaps the text and circle images depending on whether the color is black.
 */
package com.evdanex.sdk.core.widget.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;
import com.evdanex.sdk.core.util.ImageUtils;

public class SwipeToUnlockView extends SwipeView {

  private UserSwipePreferences lock;
  RelativeLayout container;
  private boolean dragging = false;
  ImageView circle;
  private int circlePaddingLeft = -1;
  protected int width = -1;
  private int circleWidth = -1;
  /**
   * Resting circle position: the text's x within the container minus half the circle width; minus
   * one until it is measured.
   */
  private int circleStartX = -1;
  private int textStartX = -1;
  /**
   * Raw x of the previous move event, so each move is applied as a delta; minus one means the next
   * move sets it and moves by zero.
   */
  private int lastTouchX = -1;
  private int minRemainingWidth = -1;
  private int maxDragDistance = -1;
  private int textOffset = -1;
  ImageView swipeText;
  View textContainer;
  ImageView placeholder;
  /**
   * The uncropped source image; each crop starts from it, and ACTION_UP restores it.
   */
  protected Bitmap bitmap;
  private View bottomGradient;


  public SwipeToUnlockView(Context context) {
    super(context);
  }

  public SwipeToUnlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    this.rootView = inflater.inflate(R.layout.swipe_style_swipe_to_unlock, this, true);
    this.circle = (ImageView) this.rootView.findViewById(R.id.circle);
    this.swipeText = (ImageView) this.rootView.findViewById(R.id.swipe_text);
    this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.swipe);
    this.swipeText.setImageBitmap(this.bitmap);
    this.container = (RelativeLayout) this.rootView.findViewById(R.id.container);
    this.textContainer = this.rootView.findViewById(R.id.swipe_text_container);
    this.placeholder = (ImageView) this.rootView.findViewById(R.id.placeholder);


    this.circle.setVisibility(VISIBLE);
    this.bottomGradient = findViewById(R.id.bottom_gradient);
    this.lock = new UserSwipePreferences(context);
  }

  @Override
  public void setColor(int color) {
    // Only exact black selects the darker variants and hides the bottom gradient; every other
    // color uses the default images.
    if (Color.BLACK == color) {
      this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.swipe_b);
      this.circle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrows_b));
      this.bottomGradient.setVisibility(INVISIBLE);
    } else {
      this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.swipe);
      this.circle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrows));
      this.bottomGradient.setVisibility(VISIBLE);
    }
    this.swipeText.setImageBitmap(this.bitmap);

  }

  @Override
  public void setupWidths() {
    if (-1 == this.circleWidth) {
      this.circleWidth = this.circle.getWidth();
    }
    if (-1 == this.width) {
      this.width = this.container.getWidth();
    }
    if (this.circleStartX == -1) {
      // Example: a text container at x 300 and text at x 20, with an 80-pixel circle, give a
      // circleStartX of 280.
      this.circleStartX = ((int) this.textContainer.getX() + (int) this.swipeText.getX());
      this.circleStartX -= this.circleWidth / 2;
    }
    if (this.textStartX == -1) {
      this.textStartX = (int) this.swipeText.getX() + (int) this.textContainer.getX();
    }


    if (this.width > 0 && this.circleWidth > 0) {


      // Continuing the example, the resting left padding is 280 minus 40, which is 240.
      this.circlePaddingLeft = this.circleStartX - (this.circleWidth / 2);

      this.circle.setPadding(this.circlePaddingLeft, 0, 0, 0);
      this.lastTouchX = -1;
      this.circle.setVisibility(View.VISIBLE);

    } else {
      // Unmeasured sizes reset the sentinels, so a later call after layout measures again.
      this.circleWidth = -1;
      this.width = -1;
      this.circlePaddingLeft = -1;
      this.circleStartX = -1;
    }
    // Unlike the circle style, the listener goes on the whole container and is attached even when
    // measurement failed.
    this.container.setOnTouchListener(touchListener);
    // These pixel thresholds depend on screen density; at one pixel per dp they are 30, 50 and 35.
    this.minRemainingWidth = (int) ImageUtils.dpToPx(30f, this.getContext());
    this.maxDragDistance = (int) ImageUtils.dpToPx(50f, this.getContext());
    this.textOffset = (int) ImageUtils.dpToPx(35f, this.getContext());
  }


  private OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

      switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
          // Release returns the circle to its resting padding and shows the full, unpadded text
          // again.
          circle.setPadding(SwipeToUnlockView.this.circlePaddingLeft, 0, 0, 0);
          swipeText.setPadding(0, 0, 0, 0);
          swipeText.setImageBitmap(SwipeToUnlockView.this.bitmap);
          dragging = false;
          break;
        case MotionEvent.ACTION_DOWN:
          // we need to check that the user is old the circle, not just the general area, and that
          // we are close to the edge.  The first test will be that the initial position isn't
          // just anywhere, it needs to be at least near where the circle is sitting.
          if ((int) motionEvent.getRawX() > (SwipeToUnlockView.this.circleStartX - (1.5 * SwipeToUnlockView.this.circleWidth))) {

            if (null != listener) {
              listener.onSwipeStart();
            }

            dragging = true;

          } else {
            dragging = false;
          }
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          break;
        case MotionEvent.ACTION_MOVE:
          if (dragging) {
            // The uncovered width is the bitmap width less the text's left padding set by the
            // previous move; a 400-pixel bitmap padded by 380 leaves 20, which at one pixel per dp
            // is within the 30 that triggers the unlock.
            int remainingWidth = SwipeToUnlockView.this.bitmap.getWidth() - swipeText.getPaddingLeft();
            if (remainingWidth <= SwipeToUnlockView.this.minRemainingWidth) {
              circle.setVisibility(INVISIBLE); // force the circle button to hide unless we hold it.
              swipeText.setVisibility(INVISIBLE);
              dragging = false;
              // if we are on the item, and it hasn't been toggled yet, do it
              if (null != listener) {
                listener.onUnlock();
              }
              break;
            }

            int currentX = (int) motionEvent.getRawX();
            // The first move of a drag sets the reference to its own position, so it moves
            // nothing.
            if (lastTouchX == -1) {
              lastTouchX = (int) motionEvent.getRawX();
            }

            int dragDistance = (currentX - lastTouchX);
            // Forward jumps are capped at maxDragDistance per event; backward moves are not
            // capped, but the padding below never drops under the resting value.
            if (dragDistance > SwipeToUnlockView.this.maxDragDistance) {
              dragDistance = SwipeToUnlockView.this.maxDragDistance;
            }
            int newPaddingLeft = (circle.getPaddingLeft() + dragDistance);
            if (newPaddingLeft < SwipeToUnlockView.this.circlePaddingLeft) {
              newPaddingLeft = SwipeToUnlockView.this.circlePaddingLeft;
            }
            circle.setPadding(newPaddingLeft, 0, 0, 0);


            // The text follows once the circle's padding passes the container's x by more than
            // textOffset, or on any backward move, so the crop can shrink again.
            if ((newPaddingLeft - textContainer.getX() > SwipeToUnlockView.this.textOffset) || dragDistance < 0) {
              // With a text container x of 300, text x of 20 and a textOffset of 35, a circle
              // padding of 360 gives an offset of 40 and a text padding of 75; negative results
              // become zero.
              int currentOffSet = (int) (newPaddingLeft - (textContainer.getX() + swipeText.getX()));
              int newPadding = currentOffSet + SwipeToUnlockView.this.textOffset;
              if (newPadding <= 0) {
                newPadding = 0;
              }
              // The crop is always taken from the stored uncropped bitmap using the new padding,
              // and the same amount is set as left padding, which the unlock test above reads.
              swipeText.setImageBitmap(ImageUtils.cropBitmap(SwipeToUnlockView.this.bitmap, newPadding));
              swipeText.setPadding(newPadding, 0, 0, 0);
            }
            // Stored after the move, so the next event measures its delta from here.
            lastTouchX = (int) motionEvent.getRawX();
          }
          break;
      }
      // Returning true keeps move and up events coming to this listener.
      return true;
    }
  };
}
