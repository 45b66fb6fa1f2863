// Stand-in for the OpenFeint SDK's delegate, a dead outside service: the game overrides nothing.
package com.openfeint.api;

public abstract class OpenFeintDelegate
{
}
