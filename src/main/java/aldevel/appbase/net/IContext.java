/*
 * Lets a caller report whether it is still alive.
 */
package aldevel.appbase.net;

public interface IContext{
    boolean isAlive();
}
