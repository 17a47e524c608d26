package dev.dorrario.zoom;

import dev.dorrario.DorraRioClient;
import dev.dorrario.config.ModConfig;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Owns the zoom magnitude: a continuous {@code progress} in [0,1] plus the
 * smoothstep curve used to make the enter/exit a glide rather than a snap.
 *
 *   duration at speed=1.0  {@value #DURATION_AT_1X}s
 */
public final class ZoomController {
    private static final float DURATION_AT_1X = 0.32f;

    private static float progress;      // 0 = fully off, 1 = fully on
    private static long lastNanos;

    private ZoomController() {
    }

    /** Moves progress toward its target using the real time since the last call. */
    public static void advance() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) {
            progress = 0.0F;
            lastNanos = 0L;
            return;
        }

        // Read before the early return so idle frames keep lastNanos current and the next zoom
        // starts from a real frame gap.
        float dt = frameDeltaSeconds();
        float target = wantsZoom(mc) ? 1.0F : 0.0F;
        if (progress == target) {
            return;
        }
        float dur = DURATION_AT_1X / (float) ModConfig.zoomSpeed;
        // Any speed finishes in no less than 0.04s. At speed 1, dur is 0.32s, so a 60 fps step is
        // about 0.052 and a full zoom takes about 19 frames.
        float baseStep = dt / Math.max(0.04F, dur);
        float delta = target - progress;
        // Landing exactly on the target stops an overshoot past 0 or 1.
        if (Math.abs(delta) <= baseStep) {
            progress = target;
        } else {
            progress += Math.copySign(baseStep, delta);
        }
    }

    public static boolean isInactive() {
        // Still active while the key is held at zero progress.
        return progress <= 0.0f && !held();
    }

    /** Current eased progress, [0,1]. */
    public static float easedProgress() {
        float p = progress;
        if (p <= 0.0f) {
            return 0.0f;
        }
        if (p >= 1.0f) {
            return 1.0f;
        }
        // Smootherstep: C2 continuous, no overshoot.
        return p * p * p * (p * (p * 6.0f - 15.0f) + 10.0f);
    }

    /** FOV multiplier for [0, 1] progress. */
    public static double fovMultiplier() {
        float e = easedProgress();
        if (e <= 0.0f) {
            return 1.0;
        }
        // At full zoom, 25 gives 0.25 of the normal FOV; 100 gives no change.
        double target = ModConfig.zoomFovPercent / 100.0;
        return 1.0 + (target - 1.0) * e;
    }

    /** Mouse-sensitivity multiplier for [0, 1] progress. */
    public static double mouseMultiplier() {
        float e = easedProgress();
        if (e <= 0.0f) {
            return 1.0;
        }
        return 1.0 + (ModConfig.zoomSensitivity - 1.0) * e;
    }

    private static boolean wantsZoom(Minecraft mc) {
        if (Compat.hasOpenScreen(mc)) {
            // An open screen takes precedence over zoom.
            return false;
        }
        LocalPlayer player = mc.player;
        if (player != null && !Compat.isScoping(player)) {
            // Vanilla spyglass FOV takes precedence over custom zoom.
            return held();
        }
        return false;
    }

    private static boolean held() {
        KeyMapping key = DorraRioClient.zoomKey;
        return key != null && key.isDown();
    }

    /**
     * The first call, a negative gap or a gap over 0.1s counts as one 60 fps frame, so a pause or
     * hitch never jumps progress.
     */
    private static float frameDeltaSeconds() {
        long nowNanos = System.nanoTime();
        float seconds;
        if (lastNanos == 0L) {
            seconds = 1.0f / 60.0f;
        } else {
            seconds = (nowNanos - lastNanos) * 1.0e-9f;
            if (seconds < 0.0f || seconds > 0.1f) {
                seconds = 1.0f / 60.0f;
            }
        }
        lastNanos = nowNanos;
        return seconds;
    }
}
