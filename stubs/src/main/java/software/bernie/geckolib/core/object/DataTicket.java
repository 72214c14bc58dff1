// Stand-in for GeckoLib 4's DataTicket: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.object;


public class DataTicket<D> {
    public DataTicket() {}
}
