package com.alvevo.malumalu.app.entities;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A feed or post reply read with Jackson; no member of it is read, so every key is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Chat {
}
