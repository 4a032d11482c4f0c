package com.Telsalor.black;

import org.junit.rules.ExternalResource;

/**
 * The old version registers its copies in MediaStore by their path (_data), as a legacy media
 * store allows; Robolectric's fake media provider refuses that, so tests of the photo screens run
 * without it.
 */
final class LegacyMediaStore extends ExternalResource {
    private static final String PROPERTY = "robolectric.installFakeMediaProvider";

    @Override
    protected void before() {
        System.setProperty(PROPERTY, "false");
    }

    @Override
    protected void after() {
        System.clearProperty(PROPERTY);
    }
}
