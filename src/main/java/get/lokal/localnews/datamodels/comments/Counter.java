/*
 * Plain holder for a single shard count, set through either the one-argument constructor or the
 * setter.
 */
package get.lokal.localnews.datamodels.comments;

public class Counter {
    int numShards;

    public Counter() {}


    public int getNumShards() {
        return numShards;
    }

    public void setNumShards(int numShards) {
        this.numShards = numShards;
    }

    public Counter(int numShards) {
        this.numShards = numShards;
    }
}
