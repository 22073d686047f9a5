package cards;

/**
 * An action a job card reports to JobCardListener.onCardAction. Nothing in the tree reads its
 * members, so it has none.
 */
public enum CardAction {
}
