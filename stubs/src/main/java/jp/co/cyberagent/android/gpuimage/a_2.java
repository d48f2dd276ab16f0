// Stand-in for GPUImage (the GPUImage class as the app names it, a_2) for this build; not CyberAgent code.
package jp.co.cyberagent.android.gpuimage;

/** Holds the picture-saved callback under the name the app uses. */
public class a_2 {

    /** Told the absolute path of a picture GPUImageView has saved. */
    public interface d_2 {
        void a(String path);
    }
}
