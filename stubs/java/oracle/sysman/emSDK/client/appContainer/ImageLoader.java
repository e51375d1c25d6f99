/*
 * Stand-in for the application container's ImageLoader, the source of an application's images
 * (the container itself). The stand-in's applications load their images themselves.
 */
package oracle.sysman.emSDK.client.appContainer;

public interface ImageLoader
{
}
