/*
 * Draws a circle that the user drags to the right to unlock, centered at rest inside its
 * container. setupWidths measures the circle and the container once they have been laid out,
 * centers the circle with left padding, and only then attaches the touch listener. A press whose
 * raw x lies right of half the width minus half the circle starts a drag. Later moves follow the
 * finger, and reaching three quarters of the width calls onUnlock and ends the drag. A swish
 * animation plays on each press while UserSwipePreferences reports that the experience limit has
 * not been reached.
 */
package com.evdanex.sdk.core.widget.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdanex.sdk.core.R;
import com.evdanex.sdk.core.preferences.UserSwipePreferences;

public class CircleSwipeView extends SwipeView {
  private UserSwipePreferences lock;
  RelativeLayout container;
  private boolean dragging = false;
  ImageView rightSwipeIcon;
  ImageView circle;
  /**
   * Minus one marks a size not yet measured; setupWidths resets all three to it when measurement
   * fails.
   */
  private int paddingLeft = -1;
  protected int width = -1;
  private int circleWidth = -1;
  private View swishView;
  private LinearLayout swishLayout;


  public CircleSwipeView(Context context) {
    super(context);
  }

  public CircleSwipeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    this.rootView = inflater.inflate(R.layout.swipe_style_circle, this, true);


    this.rightSwipeIcon = (ImageView) this.rootView.findViewById(R.id.right_swipe_icon);
    this.circle = (ImageView) this.rootView.findViewById(R.id.circle);
    this.container = (RelativeLayout) this.rootView.findViewById(R.id.container);
    this.swishLayout = (LinearLayout) this.rootView.findViewById(R.id.right_swish_layout);
    this.swishView = this.rootView.findViewById(R.id.right_swish_view);
    // The swish view stays hidden until createSwishAnimation makes it visible for the length of
    // one animation.
    this.swishView.setVisibility(INVISIBLE);
    this.circle.setVisibility(View.VISIBLE);
    this.swishLayout = (LinearLayout) this.rootView.findViewById(R.id.right_swish_layout);
    this.swishView = this.rootView.findViewById(R.id.right_swish_view);
    this.swishView.setVisibility(INVISIBLE);
    this.lock = new UserSwipePreferences(context);
  }

  @Override
  public void setupWidths() {
    // getWidth returns zero before layout, so the else branch below clears the values and a later
    // call measures again.
    if (-1 == this.circleWidth) {
      this.circleWidth = this.circle.getWidth();
    }
    if (-1 == this.width && null != this.container) {
      this.width = this.container.getWidth();
    }

    if (this.width > 0 && this.circleWidth > 0 && null != this.circle) {
      // Centers the circle: a 1000-pixel container and a 200-pixel circle give a left padding of
      // 400.
      this.paddingLeft = (this.width / 2) - (this.circleWidth / 2);


      this.circle.setPadding(this.paddingLeft, 0, 0, 0);
      this.circle.setVisibility(View.VISIBLE);


      // The listener is attached only once the sizes are known, because every drag test is worked
      // out from the measured width.
      this.circle.setOnTouchListener(touchListener);
    } else {
      this.circleWidth = -1;
      this.width = -1;
      this.paddingLeft = -1;

    }
  }

  protected OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

      // The mask strips the pointer index bits, so multi-touch events match the plain action
      // constants.
      switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
          // Releasing snaps the circle back to its centered padding; the right icon is shown again
          // only while the experience limit has not been reached.
          circle.setPadding(CircleSwipeView.this.paddingLeft, 0, 0, 0);
          dragging = false;
          rightSwipeIcon.setVisibility(View.INVISIBLE);
          if (null != lock && !lock.isExperienceLimitReached()) {
            rightSwipeIcon.setVisibility(View.VISIBLE);


          }
          circle.setImageResource(R.drawable.circle);
          break;
        case MotionEvent.ACTION_DOWN:
          // we need to check that the user is old the circle, not just the general area, and that
          // we are close to the edge.  The first test will be that the initial position isn't
          // just anywhere, it needs to be at least near where the circle is sitting.
          if ((int) motionEvent.getRawX() > ((width / 2) - (circleWidth / 2))) {

            if (null != listener) {
              listener.onSwipeStart();
            }

            dragging = true;

          } else {
            dragging = false;
          }

          // The right icon and the default circle image are restored on every press, whether or
          // not a drag started.
          rightSwipeIcon.setVisibility(View.VISIBLE);
          circle.setImageResource(R.drawable.circle);
          if (null != lock && !lock.isExperienceLimitReached())
            animateSwish();

          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          break;
        case MotionEvent.ACTION_MOVE:
          if (dragging) {
            // Three quarters of a 1000-pixel width is 750, so the unlock fires once the finger
            // reaches raw x 750.
            if ((int) motionEvent.getRawX() >= (width * 3) / 4) {
              circle.setVisibility(View.INVISIBLE); // force the circle button to hide unless we hold it.
              rightSwipeIcon.setImageResource(R.drawable.unlock_circle_active); // change to the unlocked icon

              // if we are on the item, and it hasn't been toggled yet, do it
              if (null != listener) {
                // onUnlock fires once per drag, because the drag ends here.
                listener.onUnlock();
              }
              dragging = false;

              break;
            }
            // Left of the center the circle stays where it is, so it never moves back past its
            // resting position.
            if ((int) motionEvent.getRawX() < ((width) / 2)) {
              break;
            }

            circle.setPadding(
                ((int) motionEvent.getRawX()) - (circleWidth / 2), 0, 0,
                0
            );// set the position to be where we touched, but centered on our moving hand
          }
          break;
      }
      // Returning true consumes every event, which keeps later move and up events coming to this
      // listener.
      return true;
    }
  };

  private void animateSwish() {
    int animationWidth = swishLayout.getWidth();
    // The swish travels from the layout's left edge to the layout's width less 36 pixels, over one
    // second.
    Animation animation = createSwishAnimation(swishView, 0,
        animationWidth - 36
    );
    swishView.startAnimation(animation);

  }

  private TranslateAnimation createSwishAnimation(final View view, int fromX, int toX) {
    TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
    animation.setDuration(1000);
    animation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationEnd(Animation arg0) {
        // Hiding on end and showing on start keeps the swish visible only while it moves.
        view.setVisibility(View.INVISIBLE);
      }

      public void onAnimationRepeat(Animation arg0) {

      }

      public void onAnimationStart(Animation arg0) {
        view.setVisibility(View.VISIBLE);
      }
    });
    return animation;
  }



}
