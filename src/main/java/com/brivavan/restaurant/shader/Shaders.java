package com.brivavan.restaurant.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Shaders {
    /** Nothing draws with it in this program. */
    public static ShaderProgram yellowShader;
}
