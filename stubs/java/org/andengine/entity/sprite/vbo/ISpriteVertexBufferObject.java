// Stand-in for AndEngine's ISpriteVertexBufferObject: no vertex buffers exist without GL.
package org.andengine.entity.sprite.vbo;

public interface ISpriteVertexBufferObject {
}
