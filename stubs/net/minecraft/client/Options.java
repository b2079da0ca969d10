// Stand-in for the game's options (not the game): the controls list, mouse sensitivity 0.5 and
// the camera view.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<Double> sensitivity() {
        return sensitivity;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
