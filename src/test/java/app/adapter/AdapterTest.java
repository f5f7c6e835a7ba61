/*
 * Robolectric tests for three adapter helpers. ItemList, attached to a FastAdapter, should report
 * changes at global positions shifted by the count of items before it. TemporaryIdGenerator should
 * fill only unset identifiers. VhFactoryRegistry should keep the first factory registered for each
 * type and forget all factories on clear. The adapter's data observer records every notification
 * as a compact string, and the whole sequence is compared in one assertion.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IIdentifyable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemVHFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
    /**
     * Builds an IItem through a dynamic proxy whose every method call returns the given id.
     */
    private static IItem<?> item(long id) {
        return (IItem<?>) Proxy.newProxyInstance(IItem.class.getClassLoader(), new Class<?>[]{IItem.class},
                (proxy, method, args) -> id);
    }

    private static final class Id implements IIdentifyable {
        /**
         * -1 is the unset value that the generator test relies on.
         */
        long id = -1;

        public long getIdentifier() {
            return id;
        }

        public void setIdentifier(long id) {
            this.id = id;
        }
    }

    @Test
    public void itemListNotifiesItsAdapterAtGlobalPositions() {
        StringBuilder events = new StringBuilder();
        FastAdapter<IItem<?>> adapter = new FastAdapter<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.append(" ~").append(start).append(',').append(count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.append(" +").append(start).append(',').append(count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.append(" -").append(start).append(',').append(count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.append(" m").append(from).append(',').append(to);
            }
        });
        ItemList<IItem<?>> list = new ItemList<>(new ArrayList<>());
        list.setListener(adapter);
        // The second argument is the count of positions before this list, so three items inserted
        // at offset 2 are reported as "+2,3".
        list.addAll(Arrays.asList(item(1), item(2), item(3)), 2);
        list.move(2, 4, 2);
        // Removing global position 3 with offset 2 is reported as one removed item at 3.
        list.remove(3, 2);
        assertEquals(1, list.getAdapterPosition(1));
        // Replacing two items with one is reported as a change at 2 for the overlap, followed by a
        // removal of the surplus item at 3.
        list.set(Arrays.asList(item(5)), 2, null);
        // Once inactive, the list sends no notifications, so clear(2) empties it without adding an
        // event to the expected string.
        list.setActive(false);
        list.clear(2);
        assertTrue(list.isEmpty());
        assertEquals(" +2,3 m2,4 -3,1 ~2,1 -3,1", events.toString());
    }

    @Test
    public void idGeneratorFillsOnlyUnsetIds() {
        Id first = new Id();
        Id set = new Id();
        Id last = new Id();
        set.id = 7;
        new TemporaryIdGenerator<Id>().checkIds(Arrays.asList(first, set, last));
        // The two unset items get -3 and -4 in list order, while the item already at 7 keeps its
        // id.
        assertEquals("-3 7 -4", first.id + " " + set.id + " " + last.id);
    }

    @Test
    public void factoryRegistryKeepsFirstFactoryPerType() {
        VhFactoryRegistry<IItemVHFactory<RecyclerView.ViewHolder>> registry = new VhFactoryRegistry<>();
        IItemVHFactory<RecyclerView.ViewHolder> first = parent -> null;
        assertTrue(registry.register(1, first));
        // A second registration for the same type is refused and leaves the first factory in
        // place.
        assertFalse(registry.register(1, parent -> null));
        assertSame(first, registry.get(1));
        registry.clear();
        assertFalse(registry.contains(1));
    }
}
