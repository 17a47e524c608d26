package dev.dorrario.mixin;

import dev.dorrario.zoom.CinematicOverlay;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the letterbox after the HUD. When a HUD API hook drew it this frame, draw() skips the
 * second call.
 */
@Mixin(Gui.class)
public abstract class GuiMixin {

	@Inject(method = "render", at = @At("TAIL"))
	private void dorrario$letterbox(GuiGraphicsExtractor graphics, CallbackInfo ci) {
		CinematicOverlay.draw(graphics);
	}
}
