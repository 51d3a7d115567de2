/*
 * Holds one upload-related integer constant, QINIU, set to 1.
 */
package com.evmebex.oss.videoupload;

public class UploadConstants {
    public final static int QINIU = 1;

}
