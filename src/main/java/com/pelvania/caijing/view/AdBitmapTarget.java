/*
 * Glide target for the start screen's static ad: onResourceReady casts the loaded resource to
 * Bitmap and passes it to showBitmap, which puts it into the StartView's startImage and makes that
 * view visible.
 */
package com.pelvania.caijing.view;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AdBitmapTarget extends SimpleTarget {
  final StartAdListener owner;

  AdBitmapTarget(StartAdListener owner) {
    this.owner = owner;
  }

  public void showBitmap(Bitmap resource, GlideAnimation glideAnimation) {
    owner.owner.startImage.setImageBitmap(resource);
    owner.owner.startImage.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
    // The cast holds because StartAdListener uses this target only for requests built with
    // asBitmap().
    showBitmap((Bitmap) resource, glideAnimation);
  }
}
