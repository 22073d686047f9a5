/*
 * Immutable state of a cost-based parse: a backward-linked chain of tokens, a current mode, a
 * count of pending bytes not yet emitted as a run, and a running bit cost. Every operation returns
 * a new state, so many states grown from START can be kept and compared. extend queues one byte,
 * flushPending turns the queued bytes into one token, and toOutput flushes and then replays the
 * chain into a BitBuffer.
 */
package app.parse;

import app.common.BitBuffer;

import java.util.Deque;
import java.util.LinkedList;

final class ParseState {

  static final ParseState START = new ParseState(Token.EMPTY, 0, 0, 0);

  private final Token node;
  private final int mode;
  private final int length;
  private final int cost;

  private ParseState(Token node, int mode, int length, int cost) {
    this.node = node;
    this.mode = mode;
    this.length = length;
    this.cost = cost;
  }

  /**
   * From START, one call costs 18 bits and a second call brings the total to 26.
   */
  ParseState extend(int pos) {
    Token n = this.node;
    int m = this.mode;
    int c = this.cost;
    // modes 4 and 2 latch back to mode 0 before a byte run starts
    if (m == 4 || m == 2) {
      int entry = ModeTable.LATCH_TABLE[m][0];
      c += entry >> 16;
      n = n.add(entry & 0xFFFF, entry >> 16);
      m = 0;
    }
    int len = this.length;
    // bit cost of one more pending byte, including growth of the run header
    int step = (len == 0 || len == 31
        ? 18
        : (len == 62 ? 9 : 8));
    ParseState s = new ParseState(n, m, len + 1, c + step);
    // At 2078 pending bytes the run is closed at once, ending just after pos.
    return s.length == 2078 ? s.flushPending(pos + 1) : s;
  }

  ParseState flushPending(int pos) {
    int len = this.length;
    if (len == 0) return this;
    // The run ends just before pos, so it starts len bytes earlier.
    Token n = this.node.addBinaryShift(pos - len, len);
    return new ParseState(n, this.mode, 0, this.cost);
  }

  int getLength() {
    return this.length;
  }

  int getCost() {
    return this.cost;
  }

  int getMode() {
    return this.mode;
  }

  boolean fitsWithin(ParseState s) {
    // A latch entry's upper 16 bits are its bit cost; this state fits when, after latching to s's
    // mode and adding 10 bits if s has pending bytes and this has none or more, it costs no more
    // than s.
    int c = this.cost + (ModeTable.LATCH_TABLE[this.mode][s.mode] >> 16);
    int slen = s.length;
    if (slen > 0 && (this.length == 0 || this.length > slen)) {
      c += 10;
    }
    return c <= s.cost;
  }

  ParseState withCopy(int newMode, int len) {
    int whereAt = this.cost;
    Token whereTo = this.node;
    int whatWhere = this.mode;
    if (newMode != whatWhere) {
      int c = ModeTable.LATCH_TABLE[whatWhere][newMode];
      whereAt += c >> 16;
      whereTo = whereTo.add(c & 0xFFFF, c >> 16);
    }
    // Mode 2 spends 4 bits on len; every other mode spends 5.
    int step = newMode == 2 ? 4 : 5;
    Token n = whereTo.add(len, step);
    return new ParseState(n, newMode, 0, whereAt + step);
  }

  ParseState withDistance(int dist, int len) {
    Token n = this.node;
    int m = this.mode;
    // The shift value takes 4 or 5 bits and len takes 5, so the total is 9 or 10.
    int step = (m == 2 ? 4 : 5) + 5;
    n = n.add(ModeTable.SHIFT_TABLE[m][dist], step - 5);
    n = n.add(len, 5);
    return new ParseState(n, this.mode, 0, this.cost + step);
  }

  BitBuffer toOutput(byte[] data) {
    Deque<Token> tokens = new LinkedList<>();
    // Tokens link backwards, so pushing each to the front replays them oldest first.
    for (Token t = flushPending(data.length).node; t != null; t = t.getPrevious()) {
      tokens.addFirst(t);
    }
    BitBuffer output = new BitBuffer();
    for (Token t : tokens) {
      t.appendTo(output, data);
    }
    return output;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", ModeTable.MODE_NAMES[mode], cost, length);
  }
}
