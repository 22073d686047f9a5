/*
 * Immutable message holding a repeated list of Resource entries, built on the protobuf lite
 * runtime bundled under kotlin.reflect. Bytes enter through PARSER, whose c method runs the
 * parsing constructor; it appends each Resource to items and hands any other value to k along with
 * a stream whose bytes become unknownFields. getSerializedSize computes and caches a byte count,
 * and writeTo passes each item and then unknownFields to the output. The nested Builder gathers
 * items from merges and parses, copying its list before changing it, and buildPartial freezes that
 * list into a new ItemList.
 */
package app.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public final class ItemList extends GeneratedMessageLite
        implements MessageLiteOrBuilder {
    /**
     * Every c call builds a fresh ItemList through the parsing constructor, so no parse state
     * carries over between calls.
     */
    public static Parser<ItemList> PARSER = new AbstractParser<ItemList>() {
        @Override
        public ItemList c(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new ItemList(input, extensionRegistry);
        }
    };
    /**
     * Built once in the static block with an empty item list; Builder.g compares against it by
     * identity to skip merging.
     */
    private static final ItemList defaultInstance;
    private final ByteString unknownFields;
    private List<Resource> items;
    /**
     * -1 means not yet computed; isInitialized only ever replaces it with 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; the first getSerializedSize call stores the real size and later
     * calls return it unchanged.
     */
    private int memoizedSerializedSize = -1;

    static {
        defaultInstance = new ItemList(true);
        // The boolean constructor leaves items unset, so initFields must run before the default
        // instance is used.
        defaultInstance.initFields();
    }

    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        unknownFields = builder.f();
    }

    private ItemList(boolean noInit) {
        unknownFields = ByteString.a;
    }

    private ItemList(CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        // Bit 1 records that items now holds this message's own ArrayList; until then it is the
        // shared empty list from initFields.
        int mutableBits = 0;
        ByteString.Output unknownFieldsOutput = ByteString.p();
        CodedOutputStream unknownFieldsStream = CodedOutputStream.J(unknownFieldsOutput, 1);

        try {
            boolean done = false;

            // The loop ends on value 0 from K or when k returns false; any other value keeps
            // reading.
            while (!done) {
                int tag = input.K();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Each 10 appends one Resource parsed with Resource.PARSER and the same
                    // registry, so repeated entries keep stream order; the list is created on the
                    // first one.
                    case 10:
                        if ((mutableBits & 1) != 1) {
                            items = new ArrayList<>();
                            mutableBits |= 1;
                        }

                        items.add(input.u(Resource.PARSER, extensionRegistry));
                        break;
                    default:
                        if (!this.k(input, unknownFieldsStream, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Both failure kinds leave as InvalidProtocolBufferException after j receives this
            // partly filled message; an IOException keeps only its message text.
            throw e.j(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).j(this);
        } finally {
            // Runs on success and failure alike, so even a partial message exposes its items only
            // through an unmodifiable view.
            if ((mutableBits & 1) == 1) {
                items = Collections.unmodifiableList(items);
            }

            // An IOException from I() is swallowed so the inner finally still assigns
            // unknownFields from unknownFieldsOutput.
            try {
                unknownFieldsStream.I();
            } catch (IOException ignored) {
                ;
            } finally {
                unknownFields = unknownFieldsOutput.v();
            }

            this.h();
        }

    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    public static ItemList.Builder newBuilder() {
        return ItemList.Builder.create();
    }

    public static ItemList.Builder newBuilder(ItemList prototype) {
        return newBuilder().g(prototype);
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Called first so memoizedSerializedSize is filled before anything is written; its return
        // value is not used here.
        this.getSerializedSize();

        for (int i = 0; i < items.size(); ++i) {
            output.d0(1, items.get(i));
        }

        output.i0(unknownFields);
    }

    @Override
    public Parser<ItemList> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // Example: two items contributing 5 and 7 from CodedOutputStream.s plus 3 bytes of
        // unknownFields store and return 15; an empty message with no unknown fields returns 0.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            for (int i = 0; i < items.size(); ++i) {
                size += CodedOutputStream.s(1, items.get(i));
            }

            size += unknownFields.size();
            memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public final boolean isInitialized() {
        // The only store besides the initial -1 writes 1, so this always returns true and build
        // never rejects a result through it.
        byte initialized = memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        } else if (initialized == 0) {
            return false;
        } else {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    public int getItemsCount() {
        return items.size();
    }

    /**
     * Every path shown stores either an immutable empty list or an unmodifiable wrapper here, so
     * callers cannot change the message through the returned list.
     */
    public List<Resource> getItemsList() {
        return items;
    }

    @Override
    public ItemList.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemList.Builder toBuilder() {
        return newBuilder(this);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ItemList, ItemList.Builder>
            implements MessageLiteOrBuilder {
        /**
         * Bit 1 set means items is this builder's own ArrayList and may change in place; clear
         * means it may be shared with a built message or be the empty list.
         */
        private int bitField0;
        private List<Resource> items;

        private Builder() {
            items = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private static ItemList.Builder create() {
            return new ItemList.Builder();
        }

        /**
         * Copies before the first in-place change, so lists handed out by buildPartial or adopted
         * from another message stay untouched.
         */
        private void ensureItemsIsMutable() {
            if ((bitField0 & 1) != 1) {
                items = new ArrayList<>(items);
                bitField0 |= 1;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            if (result.isInitialized()) {
                return result;
            } else {
                throw AbstractMessageLite.Builder.c(result);
            }
        }

        /**
         * Freezes the builder's own list and clears bit 1 (bitField0 1 becomes 0 through & -2), so
         * result and builder share a read-only list and the next change copies it.
         */
        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            if ((bitField0 & 1) == 1) {
                items = Collections.unmodifiableList(items);
                bitField0 &= 1 ^ -1;
            }

            result.items = items;
            return result;
        }

        @Override
        public ItemList.Builder clone() {
            // buildPartial also freezes this builder's list, so both builders start from the same
            // read-only list and each copies on its next change.
            return create().g(buildPartial());
        }

        @Override
        public ItemList.Builder g(ItemList other) {
            if (other == ItemList.getDefaultInstance()) {
                return this;
            } else {
                if (!other.items.isEmpty()) {
                    // An empty builder adopts other's list as is with bit 1 cleared so a later
                    // change copies it; otherwise items are appended, so [a] merged with [b, c]
                    // gives [a, b, c].
                    if (items.isEmpty()) {
                        items = other.items;
                        bitField0 &= -2;
                    } else {
                        this.ensureItemsIsMutable();
                        items.addAll(other.items);
                    }
                }

                h(f().b(other.unknownFields));
                return this;
            }
        }

        @Override
        public ItemList.Builder n(CodedInputStream input,
                             ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // When parsing fails, the message from e.a() is merged before the exception is
            // rethrown, so items read before the failure stay in this builder.
            ItemList unfinished = null;

            ItemList parsed;
            try {
                parsed = ItemList.PARSER.c(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                unfinished = (ItemList) e.a();
                throw e;
            } finally {
                if (unfinished != null) {
                    g(unfinished);
                }

            }

            if (parsed != null) {
                g(parsed);
            }

            return this;
        }
    }
}
