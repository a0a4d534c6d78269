/*
 * Builds one shared AndEngine shader program that draws a texture with an expanding ring of
 * distortion around the texture's middle. The fragment shader moves a fragment's texture
 * coordinate outward only when its distance from `center` lies within `time` ± 0.025. `link` fixes
 * the attribute slots, links, then stores the uniform locations in static fields. `bind` reads
 * those fields to upload the matrix, sampler unit and centre on every draw. It does not upload
 * `time`; that location is only exposed through `sUniformTimeLocation`. `unbind` undoes the
 * attribute change `bind` made.
 */
package net.telmero.yandere_plus;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Shader to create a distortion wave effect.
 */
public class ShockwaveShaderProgram extends ShaderProgram {
    // ===========================================================
    // Constants
    // ===========================================================

    private static ShockwaveShaderProgram instance;
    /**
     * Because params.x is 0.0, pow(0, 0.8) is 0 and powDiff is 1, so the shift equals diff. With
     * time 0.3 the ring covers distances 0.275 to 0.325. A fragment at distance 0.31 gets diff
     * 0.01 and samples the texel 0.01 farther from the centre, at distance 0.32.
     */
    public static final String FRAGMENTSHADER = ""
            + "precision lowp float;\n"
            + "uniform lowp sampler2D u_texture_0;\n"
            + "varying mediump vec2 v_textureCoordinates;\n"
            + "uniform vec2 center;\n"
            + "uniform float time;\n"
            + "const vec3 params = vec3(0.0, 0.8, 0.025);\n"
            + "void main()\t\n"
            + "{\t\t\t\t\n"
            + "\tmediump vec2 texCoord = v_textureCoordinates;\n"
            + "\tfloat distance = distance(texCoord, center);\n"
            + "\tif ( (distance <= (time + params.z)) && (distance >= (time - params.z)) )\n"
            + "\t{\n"
            + "\t\tfloat diff = (distance - time);\n"
            + "\t\tfloat powDiff = 1.0 - pow(abs(diff*params.x), params.y);\n"
            + "\t\tfloat diffTime = diff  * powDiff;\n"
            + "\t\tvec2 diffUV = normalize(texCoord - center);\n"
            + "\t\ttexCoord = texCoord + (diffUV * diffTime);\n"
            + "\t}\n"
            + "\tgl_FragColor = texture2D(u_texture_0, texCoord);\n"
            + "}\t\t\n";

    // ===========================================================
    // Fields
    // ===========================================================

    public static int sUniformModelViewPositionMatrixLocation = -1;
    /**
     * These stay -1 until `link` runs, and they are static, so every user of the singleton reads
     * the same locations.
     */
    public static int sUniformTexture0Location = -1;
    public static int sUniformCenterLocation = -1;
    public static int sUniformTimeLocation = -1;

    // ===========================================================
    // Constructors
    // ===========================================================

    public static ShockwaveShaderProgram getInstance(){
        // Created on first request only, so the shaders are compiled and linked for one program
        // object.
        if(instance == null) {
            instance = new ShockwaveShaderProgram();
        }
        return instance;
    }

    /**
     * The vertex shader only transforms the position and passes the texture coordinates through to
     * the fragment shader unchanged.
     */
    private ShockwaveShaderProgram() {
        super("uniform mat4 u_modelViewProjectionMatrix;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec2 a_textureCoordinates;\n"
                + "varying vec2 v_textureCoordinates;\n"
                + "void main() {\n"
                + "\tv_textureCoordinates = a_textureCoordinates;\n"
                + "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"
                + "}", FRAGMENTSHADER);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
        // `glBindAttribLocation` takes effect only at the next link, so these calls have to come
        // before `super.link`.
        GLES20.glBindAttribLocation(this.mProgramID, 0, "a_position");
        GLES20.glBindAttribLocation(this.mProgramID, 3, "a_textureCoordinates");

        super.link(pGLState);

        // Uniform locations exist only after a successful link, so they are looked up here rather
        // than in the constructor.
        ShockwaveShaderProgram.sUniformModelViewPositionMatrixLocation = this.getUniformLocation("u_modelViewProjectionMatrix");
        ShockwaveShaderProgram.sUniformTexture0Location = this.getUniformLocation("u_texture_0");
        ShockwaveShaderProgram.sUniformCenterLocation = this.getUniformLocation("center");
        ShockwaveShaderProgram.sUniformTimeLocation = this.getUniformLocation("time");
        MyLog.show(ShockwaveShaderProgram.this,"link");
    }

    /**
     * Neither shader declares a colour input, so generic attribute 1 is switched off before the
     * base class sets up the vertex attributes.
     */
    @Override
    public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        // 頂点カラー属性は使わない
        GLES20.glDisableVertexAttribArray(1);

        super.bind(pGLState, pVertexBufferObjectAttributes);

        // The current model-view-projection matrix is read from `GLState` on every bind, so
        // transform changes since the last draw are applied.
        GLES20.glUniformMatrix4fv(ShockwaveShaderProgram.sUniformModelViewPositionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
        // The sampler reads texture unit 0.
        GLES20.glUniform1i(ShockwaveShaderProgram.sUniformTexture0Location, 0);

        // Coordinates are in 0..1 texture space, so (0.5, 0.5) makes the ring spread from the
        // middle of the bound texture.
        GLES20.glUniform2f(ShockwaveShaderProgram.sUniformCenterLocation, 0.5f, 0.5f); /* テクスチャの中央 */

        MyLog.show(ShockwaveShaderProgram.this,"bind");
    }

    @Override
    public void unbind(final GLState pGLState) throws ShaderProgramException {
        // Turns attribute 1 back on so that programs drawn later with the same GL state find it
        // enabled.
        GLES20.glEnableVertexAttribArray(1);

        super.unbind(pGLState);
        MyLog.show(ShockwaveShaderProgram.this,"unbind");
    }
}
