package com.dalralix.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.File;
import java.time.Duration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class DesktopApiTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    /**
     * The JNLP stand-in refuses, so browse goes on to Desktop.browse and the OS commands. A missing file opens no
     * browser anywhere, so every way fails and browse answers false instead of throwing.
     */
    @Test
    void browseFallsBackPastJnlpAndAnswersWhetherAnythingOpened() {
        File missing = new File(System.getProperty("java.io.tmpdir"), "dalralix-missing/page.html");
        assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
            assertFalse(DesktopApi.browse(missing.toURI()));
            assertFalse(DesktopApi.browse(missing.toURI().toURL()));
            assertFalse(DesktopApi.browse("not a uri"));
        });
    }
}
