/*
 * Declares an empty class with no fields or methods.
 */
package solreria.crucigramas.test;

class EmptyHolder
{
}
