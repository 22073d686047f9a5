package app.network2;

/**
 * Adds no members of its own; it only extends LokalApiRepository.ComponentHolder.
 */
public interface AdsRequestListener extends LokalApiRepository.ComponentHolder {
}
