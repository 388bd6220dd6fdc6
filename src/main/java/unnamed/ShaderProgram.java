package unnamed;

import android.opengl.GLES20;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.Charset;

/**
 * Configure et attache les shaders.
 */
public class ShaderProgram {
    // Tag
    private static final String TAG = LogUtil.buildLogTag("max-u ", ShaderProgram.class);
    // Shader programme
    public int program;
    // Vertex position
    protected int positionLocation;
    // Vertex Tex coord
    protected int texCoordLocation;
    // Vertex Color
    protected int colorLocation;
    // Vertex Color 2
    protected int colorLocation2;
    // Texture
    protected int textureLocation;
    // Model view projection
    protected int transformLocation;
    // Dernier shader appelé
    private static int currentProgram = -1;

    // COMPILE LE SHADER.
    private static int compileShader(final int type, final String resourceName, final String code) {
        // Compile Shader
        final int shader = GLES20.glCreateShader(type);
        // On a failed compile the shader is deleted and a RuntimeException carries the resource
        // name and the GL info log.
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        // GET Compile status
        final int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // Verif Erreur
        if (status[0] == 0) {
            // Get Log
            String error = GLES20.glGetShaderInfoLog(shader);
            // Delete
            GLES20.glDeleteShader(shader);
            // Throw Exception
            throw new RuntimeException(resourceName + ": " + error);
        }
        // Return shader
        return shader;
    }

    // Lire un shader
    private static String readShaderSource(String shaderName) {
        // Sources load from the classpath under /shaders/ and are decoded with the platform
        // default charset.
        InputStream is = ShaderProgram.class.getResourceAsStream("/shaders/" + shaderName);
        return StreamUtils.readText(is, Charset.defaultCharset());
    }

    /**
     * Skips glUseProgram when the same program was the last one passed here. Switches made by
     * direct GLES20 calls are not tracked by currentProgram.
     */
    public static void useProgram(final int program) {
        if (currentProgram != program) {
            currentProgram = program;
            GLES20.glUseProgram(program);
        }
    }

    /**
     * COMPILE LES SHADER ET LE LINK AU PROGRAM
     */
    public final void link() {
        // VERTEX COMPILATION
        final String vsName = "default" + ".glslv";
        // Both shaders compile before the program is created, so a compile error throws before any
        // program exists.
        final int vs = compileShader(GLES20.GL_VERTEX_SHADER, vsName, readShaderSource(vsName));
        // FRAGMENT COMPILATION
        final String fsName = "default" + ".glslf";
        final int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fsName, readShaderSource(fsName));
        // CREATE PROGRAM
        program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("Error creating program.");
        }
        // LINK PROGRAM
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // GET Link status
        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link deletes the program, sets program to 0 and throws with the GL info log.
        if (status[0] == 0) {
            String error = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            program = 0;
            throw new RuntimeException("Error linking program: " + error);
        }
        // The program keeps its linked code, so the shader objects can go.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        // --- LINK SHADER COMPONENTS  --- //
        // VERTEX POSITION
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        // TEX COORDINATES
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate");
        // COLOR RGBA
        colorLocation = GLES20.glGetAttribLocation(program, "a_Color");
        colorLocation2 = GLES20.glGetAttribLocation(program, "a_Color2");
        // TEXTURE
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture");
        // MATRICE DE TRANSFORMATION
        transformLocation = GLES20.glGetUniformLocation(program, "u_Transform");
        // INIT
        GLES20.glUseProgram(program);
        currentProgram = program;
    }

    /**
     * DEFINIR LES ATTRIBUT POUR CE SHADER
     */
    public final void setAttributes(FloatBuffer positions, FloatBuffer texCoords, FloatBuffer color1, FloatBuffer color2) {
        // --- LINK -- //
        // TEXTURE
        GLES20.glUniform1i(textureLocation, 0);
        // TEX COORDINATES
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // Stride 0 means tightly packed data: 2 floats per vertex for positions and texture
        // coordinates, and 4 for colors.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        // VERTEX POSITION
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions);
        // COLOR
        if (color1 != null) {
            GLES20.glEnableVertexAttribArray(colorLocation);
            GLES20.glVertexAttribPointer(colorLocation, 4, GLES20.GL_FLOAT, false, 0, color1);
        }
        if (color2 != null) {
            GLES20.glEnableVertexAttribArray(colorLocation2);
            GLES20.glVertexAttribPointer(colorLocation2, 4, GLES20.GL_FLOAT, false, 0, color2);
        }
    }

    public final void setTransform(float[] matrix) {
        // SPECIFIER LA MATRICE POUR LE SHADER
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, matrix, 0);
    }
}
