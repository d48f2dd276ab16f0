/*
 * Animates the home screen while its sliding pane moves. The menu container scales from half size
 * up to full and fades in, and the content container shrinks to 80 percent. The open and close
 * callbacks do nothing.
 */
package com.telnetor.android.app.home;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class HomePanelListener
  implements SlidingPaneLayout.PanelSlideListener
{
  final HomeActivity activity;

  HomePanelListener(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  public void onPanelClosed(View paramView) {}
  
  public void onPanelOpened(View paramView) {}
  
  public void onPanelSlide(View paramView, float paramFloat)
  {
    // menu grows and fades in while the content shrinks
    float f = paramFloat / 2.0F + 0.5F;
    // Example: at slide offset 0 the menu is at scale 0.5 with alpha 0, at 0.5 it is at scale 0.75
    // with alpha 0.5, and at 1 it is at full size and fully opaque.
    this.activity.menuContainer.setScaleY(f);
    this.activity.menuContainer.setScaleX(f);
    this.activity.menuContainer.setAlpha(paramFloat);
    // Example: offsets 0, 0.5 and 1 give content scales 1.0, 0.9 and 0.8.
    f = 1.0F - paramFloat / 5.0F;
    this.activity.contentContainer.setScaleY(f);
    this.activity.contentContainer.setScaleX(f);
  }
}
