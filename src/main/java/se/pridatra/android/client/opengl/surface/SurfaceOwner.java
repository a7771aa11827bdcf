/*
 * Contract for objects that hold a replaceable GlRenderer and are passed RenderEvent
 * notifications.
 */
package se.pridatra.android.client.opengl.surface;

import se.pridatra.android.client.opengl.GlRenderer;
import se.pridatra.android.client.opengl.event.RenderEvent;

public interface SurfaceOwner {
    GlRenderer getRenderer();

    void setRenderer(GlRenderer renderer);

    void onRenderEvent(RenderEvent event);
}
