/*
 * Moves and spins the renderer's shape once per frame. update first refreshes the shape's
 * world-space center, then runs updatePhysics only when settings.fixed is set, which drifts the
 * shape by device tilt and bounces it inside cameraLimit. It then always spins the shape through
 * applyRotation, and when turnSpeed is positive accelerate pulls the spin toward the turn speed.
 * Callers steer through the public fields: yawDelta and pitchDelta override one frame's spin,
 * velocityX and velocityY hold the spin, and resetPending asks for a one-off jump by offset.
 */
package com.lantavik.italyinter.renderer;

import com.threed.jpct.SimpleVector;

public class RotationController {
  public float velocityX;
  public float velocityY;
  public float speedFactor;
  public float pinchSpeed;
  public float yawDelta = 0.0F;
  public float pitchDelta = 0.0F;
  public boolean resetPending = false;
  public float lastTouchX = -1.0F;
  public float lastTouchY = -1.0F;
  /**
   * Read every frame for settings.shape, fixed, turnSpeed, cameraLimit and the view's tilt; must
   * be non-null.
   */
  private SphereRenderer owner = null;
  private SimpleVector movement;
  private SimpleVector tempVector;
  private SimpleVector center;
  private SimpleVector velocityVec;
  private SimpleVector delta;
  /**
   * Added to delta once when resetPending is set, shifting the pending move 4.5 units toward
   * negative z.
   */
  private final SimpleVector offset = new SimpleVector(0.0F, 0.0F, -4.5F);
  private SimpleVector bounce;

  public RotationController(SphereRenderer renderer)
  {
    this.owner = renderer;
    this.velocityVec = new SimpleVector(0.0F, 0.0F, 0.0F);
    this.movement = new SimpleVector(0.0F, 0.0F, 0.0F);
    this.delta = new SimpleVector(0.0F, 0.0F, 0.0F);
    this.bounce = new SimpleVector(0.0F, 0.0F, 0.0F);
  }

  private void updatePhysics()
  {
    if (this.owner.view != null){

        // A third of the tilt, capped above at 0.3: tiltX 0.6 gives 0.2, tiltX 1.5 gives 0.3.
        // Negative tilt is not capped. With no view, velocityVec keeps its last value, zero at
        // first.
        float pushX = 0.33333334F * this.owner.view.tiltX;
        float pushY = 0.33333334F * this.owner.view.tiltY;
        float maxPush = 0.3F;

        if (pushX > maxPush)
            pushX = maxPush;
        if (pushY > maxPush)
            pushY = maxPush;
        this.velocityVec.set(pushX, pushY, maxPush);
    }

    // delta carries over between frames, so the tilt push accumulates; yaw and pitch input is
    // added scaled by minus five.
    this.delta = this.delta.calcAdd(this.velocityVec);
    this.movement.set(-this.yawDelta, -this.pitchDelta, 0.0F);
    this.movement.scalarMul(5.0F);
    this.delta = this.delta.calcAdd(this.movement);

    if (this.resetPending) {
        this.resetPending = false;

        delta = delta.calcAdd(offset);
        velocityX = 0.0F;
        velocityY = 0.0F;
    }

    this.tempVector = this.center.calcAdd(this.delta);
    this.bounce.set(0.0F, 0.0F, 0.0F);
    // Keep the shape inside the camera limits, bouncing it back when it overshoots
    if (this.tempVector.z > 0.0F)
      if (this.delta.z > 2.0F * this.velocityVec.z)
      {
        // A fast approach reverses: center.z -0.5 and delta.z 1.0 give tempVector.z 0.5, and 1.0
        // exceeds twice velocityVec.z (0.6), so bounce.z is -1.0 and delta.z becomes -0.1.
        this.bounce.set(this.bounce.x, this.bounce.y, -this.delta.z);
        this.delta.set(this.delta.x, this.delta.y, -0.2F * this.tempVector.z);
      }
      else
      {
        // A slow approach stops exactly at z 0 and damps x and y by 2 percent.
        this.delta.set(0.98F * this.delta.x, 0.98F * this.delta.y, -this.center.z);
      }
    if (this.tempVector.x > owner.settings.cameraLimit.x)
      if (this.delta.x > 2.0F * this.velocityVec.x)
      {
        this.bounce.set(-this.delta.x, this.bounce.y, this.bounce.z);
        this.delta.set(-0.2F * (this.tempVector.x - owner.settings.cameraLimit.x), this.delta.y, this.delta.z);
      }
      else
      {
        // The slow case clamps so center.x plus delta.x lands exactly on the limit; the y checks
        // below follow the same pattern.
        this.delta.set(owner.settings.cameraLimit.x - this.center.x, this.delta.y, this.delta.z);
      }
    else if (this.tempVector.x < -owner.settings.cameraLimit.x)
      if (this.delta.x < 2.0F * this.velocityVec.x)
      {
        this.bounce.set(-this.delta.x, this.bounce.y, this.bounce.z);
        this.delta.set(-0.2F * (this.tempVector.x + owner.settings.cameraLimit.x), this.delta.y, this.delta.z);
      }
      else
      {
        this.delta.set(-owner.settings.cameraLimit.x - this.center.x, this.delta.y, this.delta.z);
      }
    if (this.tempVector.y > owner.settings.cameraLimit.y)
      if (this.delta.y > 2.0F * this.velocityVec.y)
      {
        this.bounce.set(this.bounce.x, -this.delta.y, this.bounce.z);
        this.delta.set(this.delta.x, -0.2F * (this.tempVector.y - owner.settings.cameraLimit.y), this.delta.z);
      }
      else
      {
        this.delta.set(this.delta.x, owner.settings.cameraLimit.y - this.center.y, this.delta.z);
      }
    else if (this.tempVector.y < -owner.settings.cameraLimit.y)
      if (this.delta.y < 2.0F * this.velocityVec.y)
      {
        this.bounce.set(this.bounce.x, -this.delta.y, this.bounce.z);
        this.delta.set(this.delta.x, -0.2F * (this.tempVector.y + owner.settings.cameraLimit.y), this.delta.z);
      }
      else
      {
        this.delta.set(this.delta.x, -owner.settings.cameraLimit.y - this.center.y, this.delta.z);
      }
    // Rolls the shape by a tenth of its move before translating it.
    owner.settings.shape.rotateX(-(this.delta.y / 10.0F));
    owner.settings.shape.rotateY(-(this.delta.x / 10.0F));
    owner.settings.shape.translate(this.delta);
    // The rebound, scaled to 60 percent, joins next frame's delta: a bounce of -1.0 adds -0.6.
    this.bounce.scalarMul(0.6F);
    this.delta = this.delta.calcAdd(this.bounce);
  }

  private void applyRotation() {
    // Unless fixed, the shape is pulled back each frame so its center sits at x and y zero.
    if (!owner.settings.fixed) {
      owner.settings.shape.translate(-this.center.x, -this.center.y, 0.0F);
    }
    // 0.008333334 is 1/120, so a turnSpeed of 3 gives 0.025 per frame.
    float targetSpeed = owner.settings.turnSpeed * 0.008333334F;

    // Damp the spin when it is faster than the turn speed or the shape is fixed
    if ((float)Math.sqrt(velocityX * velocityX + velocityY * velocityY) > targetSpeed || owner.settings.fixed) {
      // Damping is 8 percent per frame: a spin of 0.05 drops to 0.046.
      velocityX *= 0.92F;
      velocityY *= 0.92F;
    }

    // A pending yaw replaces the spin for one frame and is then cleared; pitch below works the
    // same way.
    if (yawDelta != 0.0F) {
      owner.settings.shape.rotateY(yawDelta);
      yawDelta = 0.0F;
    }
    else {
      owner.settings.shape.rotateY(velocityX);
    }

    if (pitchDelta != 0.0F) {
      owner.settings.shape.rotateX(pitchDelta);
      pitchDelta = 0.0F;
    }
    else {
      owner.settings.shape.rotateX(velocityY);
    }
  }

  /**
   * From rest, velocityX gets a tenth of the target (0.0025 at turnSpeed 3), so velocityY stays
   * zero unless already nonzero. Below target both axes grow 5 percent per call, reaching 0.025
   * after about 48 calls; above it, applyRotation's damping takes over.
   */
  public void accelerate() {
    float targetSpeed = owner.settings.turnSpeed * 0.008333334F;

    float speed = (float)Math.sqrt(velocityX * velocityX + velocityY * velocityY);

    if (speed < 0.0001D) {
      velocityX = (targetSpeed / 10.0F + velocityX);
    }
    else if (targetSpeed > speed) {
      velocityX = (1.05F * velocityX);
      velocityY = (1.05F * velocityY);
    }
  }

  public void update()  {
    // Refreshed first because updatePhysics reads center; matMul carries it into world
    // coordinates.
    this.center = this.owner.settings.shape.getCenter();
    if (this.center != null) {
      this.center.matMul(this.owner.settings.shape.getWorldTransformation());
    }
    if (this.owner.settings.fixed) {
      updatePhysics();
    }

    applyRotation();

    if (this.owner.settings.turnSpeed > 0) {
      accelerate();
    }
  }

  /**
   * Moves the shape so its world-space center has x and y zero, leaving z unchanged.
   */
  public void centerOnTarget() {
    this.center = this.owner.settings.shape.getCenter();
    if (this.center != null) {
      this.center.matMul(this.owner.settings.shape.getWorldTransformation());
    }
    this.owner.settings.shape.translate(-this.center.x, -this.center.y, 0.0F);
  }
}
