// Stand-in for GPUImage (GPUImageFilter) for this build; not CyberAgent code.
package jp.co.cyberagent.android.gpuimage;

/** A filter the app hands to GPUImageView; this build renders no shader, so every filter draws the image as given. */
public class GPUImageFilter {
}
