package dev.dorrario.mixin;

import dev.dorrario.zoom.ZoomController;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Narrows the field of view by the zoom: getFov's result is multiplied by fovMultiplier().
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

	@Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
	private void dorrario$zoomFov(CallbackInfoReturnable<Float> cir) {
		cir.setReturnValue((float) (cir.getReturnValueF() * ZoomController.fovMultiplier()));
	}
}
