// Stand-in for the Flutter engine's deferred-components manager (the engine is not served and can't
// run here). The tree names it only as a type; no deferred component is ever installed.
package io.flutter.embedding.engine.deferredcomponents;

public class PlayStoreDeferredComponentManager {
}
