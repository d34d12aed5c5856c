package de.velmelix.anleitungen.thirdparty.animatedcircleloadingview.animator;

/**
 * The {@link de.velmelix.anleitungen.thirdparty.animatedcircleloadingview.AnimatedCircleLoadingView} can be in one of these states
 */
public enum AnimationState {
    /**
     * The circle that spins is translated to the top portion of the view
     */
    MAIN_CIRCLE_TRANSLATED_TOP,
    /**
     * The circle scaled by the animator before moving to {@link AnimationState#MAIN_CIRCLE_FILLED_TOP}
     */
    MAIN_CIRCLE_SCALED_DISAPPEAR,
    /**
     * The circle is filled before moving to it's next location by the animator
     */
    MAIN_CIRCLE_FILLED_TOP,
    /**
     * When a success or failure is indicated, this is the first displayed tick or cross resp.
     */
    MAIN_CIRCLE_DRAWN_TOP,
    /**
     * The circle is translated to the center of the view
     */
    MAIN_CIRCLE_TRANSLATED_CENTER,
    /**
     * The circle indicating success or failure is finished animating
     */
    SECONDARY_CIRCLE_FINISHED,
    /**
     * the arcs are re-sized to the top (indicate more arcs to the side now)
     */
    SIDE_ARCS_RESIZED_TOP,
    /**
     * Indicates that the angle drawn has changed to {@link AnimationState#FINISHED_OK}
     */
    FINISHED_OK,
    /**
     * Indicates that the angle drawn has changed to {@link AnimationState#FINISHED_FAILURE}
     */
    FINISHED_FAILURE,
    /**
     * Indicates that the animation sequence has finished
     */
    ANIMATION_END
}
