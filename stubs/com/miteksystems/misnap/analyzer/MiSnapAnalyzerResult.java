// Stand-in for the analyzer result of MiSnap (Mitek's check-capture SDK): what its analyzer found in a camera frame.
package com.miteksystems.misnap.analyzer;

public class MiSnapAnalyzerResult {
    // The checks run on one frame; the app only carries them along.
    public static class FrameChecks {
    }
}
