// Stand-in for DataFixerUpper's App: the type-level marker that record codec builders carry.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
