/*
 * Callbacks for a shape being activated, deactivated or clicked, each receiving a ShapeEvent.
 */
package app.view.jflow.shape;

public interface ShapeListener {
    void shapeActivated(ShapeEvent shapeEvent);
    void shapeDeactivated(ShapeEvent shapeEvent);

    void shapeClicked(ShapeEvent shapeEvent);
}
