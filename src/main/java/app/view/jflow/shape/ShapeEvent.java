package app.view.jflow.shape;

/**
 * Event received by a ShapeListener.
 */
public class ShapeEvent {
}
