// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only.
package com.tencent.ttpic.model;

/** How often a face action has been seen. */
public class FaceActionCounter {
}
