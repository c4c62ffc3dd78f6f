/*
 * A one-method callback whose implementers do their ad setup in setupAds.
 */
package listeners;

/**
 * Told when the configuration has been downloaded and parsed.
 */
public interface ConfigListener {
    void setupAds();
}
