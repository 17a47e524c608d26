/*
 * Mixin that, at the start of either turnPlayer overload, multiplies the pending mouse deltas by
 * ZoomController.mouseMultiplier, so the camera turns less by that factor.
 */
package dev.dorrario.mixin;

import dev.dorrario.zoom.ZoomController;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales accumulated mouse deltas before {@code turnPlayer()} consumes them.
 *
 * <p>{@code require = 0} keeps the mixin quiet if either overload is missing.
 */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

	/**
	 * The shadow fields bind to MouseHandler's own accumulated deltas, so writes made here change
	 * what turnPlayer then reads.
	 */
	@Shadow
	private double accumulatedDX;

	@Shadow
	private double accumulatedDY;

	@Inject(method = "turnPlayer(D)V", at = @At("HEAD"), require = 0)
	private void dorrario$scaleSensitivity(double movementTime, CallbackInfo ci) {
		scale();
	}

	@Inject(method = "turnPlayer()V", at = @At("HEAD"), require = 0)
	private void dorrario$scaleSensitivityNoArgs(CallbackInfo ci) {
		scale();
	}

	private void scale() {
		double multiplier = ZoomController.mouseMultiplier();
		// A multiplier at 1, or within rounding distance of it, leaves the deltas untouched; a
		// multiplier of 0.4 turns a delta of 10 into 4.
		if (multiplier >= 0.999999) {
			return;
		}
		this.accumulatedDX *= multiplier;
		this.accumulatedDY *= multiplier;
	}
}
