/* Stand-in for the game's slider: a value from 0 to 1 that a drag moves. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	/** Moves the slider as a drag to this position does: applies a changed value, then relabels. */
	public void setValue(double value) {
		double old = this.value;
		this.value = Math.max(0.0, Math.min(1.0, value));
		if (old != this.value) {
			applyValue();
		}
		updateMessage();
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();
}
