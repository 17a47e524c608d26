/*
 * Config screen with one slider for each ModConfig setting, plus a Done button. Each slider holds
 * a position from 0 to 1 that maps linearly onto that setting's clamp range. Its label callback
 * writes the rounded setting straight into ModConfig whenever the label is refreshed, so a change
 * takes effect while the slider is still being dragged. onClose saves the file and returns to the
 * screen that opened this one.
 */
package dev.dorrario.config;

import dev.dorrario.zoom.Compat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModConfigScreen extends Screen {
	private final Screen parent;

	public ModConfigScreen(Screen parent) {
		super(Component.translatable("config.dorrario.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int width = 240;
		// Centers the 240-wide column; each following slider is placed gap pixels lower.
		int x = (this.width - width) / 2;
		int y = 42;
		int gap = 24;

		// The starting position is (value - 15) / 70, so the default 50 sits at 0.5; because
		// config values are already clamped, the position stays within 0..1.
		addRenderableWidget(new ConfigSlider(
				x,
				y,
				width,
				20,
				"config.dorrario.zoom_percent",
				(ModConfig.zoomFovPercent - 15.0) / 70.0,
				value -> {
					// Rounds to a whole percent: position 0.5 gives 15 + 35 = 50.
					ModConfig.zoomFovPercent = Math.round(15.0 + value * 70.0);
					return Component.translatable("config.dorrario.zoom_percent")
							.append(Component.literal(": " + Math.round(ModConfig.zoomFovPercent) + "%"));
				}));
		y += gap;

		addRenderableWidget(new ConfigSlider(
				x,
				y,
				width,
				20,
				"config.dorrario.zoom_speed",
				(ModConfig.zoomSpeed - 0.15) / 3.85,
				value -> {
					// Rounds to two decimals: position 0.2 gives 0.15 + 0.77 = 0.92.
					ModConfig.zoomSpeed = Math.round((0.15 + value * 3.85) * 100.0) / 100.0;
					return Component.translatable("config.dorrario.zoom_speed")
							.append(Component.literal(String.format(": %.2fx", ModConfig.zoomSpeed)));
				}));
		y += gap;

		addRenderableWidget(new ConfigSlider(
				x,
				y,
				width,
				20,
				"config.dorrario.sensitivity",
				(ModConfig.zoomSensitivity - 0.05) / 0.95,
				value -> {
					// The label shows the factor as a percent, so 0.4 is displayed as 40%.
					ModConfig.zoomSensitivity = Math.round((0.05 + value * 0.95) * 100.0) / 100.0;
					return Component.translatable("config.dorrario.sensitivity")
							.append(Component.literal(": " + Math.round(ModConfig.zoomSensitivity * 100.0) + "%"));
				}));
		y += gap;

		addRenderableWidget(new ConfigSlider(
				x,
				y,
				width,
				20,
				"config.dorrario.bar_height",
				(ModConfig.barHeightPercent - 2.0) / 16.0,
				value -> {
					ModConfig.barHeightPercent = Math.round(2.0 + value * 16.0);
					return Component.translatable("config.dorrario.bar_height")
							.append(Component.literal(": " + Math.round(ModConfig.barHeightPercent) + "%"));
				}));
		y += gap;

		addRenderableWidget(new ConfigSlider(
				x,
				y,
				width,
				20,
				"config.dorrario.bar_opacity",
				(ModConfig.barOpacity - 0.15) / 0.85,
				value -> {
					ModConfig.barOpacity = Math.round((0.15 + value * 0.85) * 100.0) / 100.0;
					return Component.translatable("config.dorrario.bar_opacity")
							.append(Component.literal(": " + Math.round(ModConfig.barOpacity * 100.0) + "%"));
				}));

		// Done goes through onClose, so clicking it saves the same way that closing the screen
		// does.
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
				.bounds(x, this.height - 28, width, 20)
				.build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Draws the background first, then the widgets through super, and the title last so it
		// sits on top at y 16.
		this.extractBackground(graphics, mouseX, mouseY, partialTick);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(this.font, this.title, this.width / 2, 16, 0xFFFFFF);
	}

	@Override
	public void onClose() {
		// Writes the values that the sliders have already put into ModConfig; save also clamps
		// them.
		ModConfig.save();
		if (this.minecraft != null) {
			Compat.openScreen(this.minecraft, this.parent);
		}
	}

	/**
	 * Slider whose label text and setting update both come from its SliderText callback.
	 */
	private static final class ConfigSlider extends AbstractSliderButton {
		private final SliderText text;

		private ConfigSlider(
				int x,
				int y,
				int width,
				int height,
				String fallbackKey,
				double value,
				SliderText text) {
			super(x, y, width, height, Component.translatable(fallbackKey), value);
			this.text = text;
			// Called here so the label shows the formatted value at once; this also writes the
			// rounded value back into ModConfig.
			this.updateMessage();
		}

		@Override
		protected void updateMessage() {
			setMessage(text.apply(this.value));
		}

		@Override
		protected void applyValue() {
			setMessage(text.apply(this.value));
		}
	}

	@FunctionalInterface
	private interface SliderText {
		Component apply(double value);
	}
}
