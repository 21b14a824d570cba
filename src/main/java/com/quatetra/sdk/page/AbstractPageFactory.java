/*
 * Base class for page factories that adds nothing to PageFactory, so subclasses still implement
 * createPage.
 */
package com.quatetra.sdk.page;

public abstract class AbstractPageFactory implements PageFactory {
}
