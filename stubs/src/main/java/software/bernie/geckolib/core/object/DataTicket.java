// Stand-in for GeckoLib 4's DataTicket: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.object;

/**
 * Equality here is identity; GeckoLib compares id and type.
 */
public class DataTicket<D> {
    public final String id;

    public DataTicket(String id) { this.id = id; }
}
